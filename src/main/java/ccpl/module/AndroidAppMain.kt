/*
 * Logs startup, hands the application context to ProcessInfo, and only then runs the init hook of
 * the shared CCPLAppDelegate.
 */
package ccpl.module

import android.app.Application
import skip.foundation.ProcessInfo

open class AndroidAppMain: Application() {
    /* SKIP DECLARE: class AndroidAppMain: android.app.Application */

    companion object {}

    override fun onCreate() {
        super.onCreate()

        logger.info("starting app")

        ProcessInfo.launch(applicationContext)
        CCPLAppDelegate.shared.onInit()
    }
}
