/*
 * The one activity that hosts the Compose UI and relays Android lifecycle events to the shared
 * CCPLAppDelegate. onCreate launches UIApplication, registers the photo picker launcher, enables
 * edge-to-edge drawing, and sets the Compose content, in that order. It then reports onLaunch.
 * Later callbacks forward resume, pause, stop, destroy and low-memory events to the delegate.
 */
package ccpl.module

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import skip.ui.UIApplication

open class MainActivity: androidx.appcompat.app.AppCompatActivity() {
    /* SKIP DECLARE: open class MainActivity: androidx.appcompat.app.AppCompatActivity */

    companion object {}

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        logger.info("starting activity")
        UIApplication.launch(this)
        // registerForActivityResult must be called before the activity reaches the started state,
        // which is why the registration sits here in onCreate.
        InsiderPhotoPickerSupport.register(this)

        enableEdgeToEdge()

        setContent {
            val saveableStateHolder = rememberSaveableStateHolder()
            saveableStateHolder.SaveableStateProvider(true) {
                presentRootOnDispose(saveableStateHolder)
            }
        }

        // Runs after setContent, so the delegate hears of launch only once the content has been
        // set.
        CCPLAppDelegate.shared.onLaunch()
    }

    /**
     * onStart and onRestart are only logged, because the delegate has no matching hook for them.
     */
    override fun onStart() {
        logger.info("onStart")
        super.onStart()
    }

    /**
     * The delegate is notified after the superclass handler, here and in the pause, stop, destroy
     * and low-memory overrides.
     */
    override fun onResume() {
        super.onResume()
        CCPLAppDelegate.shared.onResume()
    }

    override fun onRestart() {
        logger.info("onRestart")
        super.onRestart()
    }

    override fun onPause() {
        super.onPause()
        CCPLAppDelegate.shared.onPause()
    }

    override fun onStop() {
        super.onStop()
        CCPLAppDelegate.shared.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        CCPLAppDelegate.shared.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        CCPLAppDelegate.shared.onLowMemory()
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: android.os.Bundle) {
        logger.info("onRestoreInstanceState")

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: kotlin.Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        logger.info("onRequestPermissionsResult: $requestCode")

    }
}
