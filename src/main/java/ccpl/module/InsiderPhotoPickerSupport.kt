/*
 * Android-side glue for picking one image. The register function installs an activity-result
 * launcher on an activity, and launch opens the system picker limited to images. The result
 * callback copies the chosen image into a temp cache file and sends that file's path to
 * InsiderPhotoPicker.shared. The register call must come before launch.
 */
package ccpl.module

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

object InsiderPhotoPickerSupport {

    /**
     * Stays null until register runs, and launch does nothing while it is null.
     */
    private var launcher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    fun register(activity: androidx.activity.ComponentActivity) {
        // A null uri, which the picker returns on cancel, is ignored.
        launcher = activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { activity.copyPickedPhoto(it) }
        }
    }

    @JvmStatic
    fun launch() {
        launcher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun androidx.activity.ComponentActivity.copyPickedPhoto(uri: Uri) {
        try {
            val target = File.createTempFile("insider-picked-", ".img", this.cacheDir)
            // If the resolver returns no stream, the empty temp file is still reported. Any
            // exception is only logged.
            this.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            InsiderPhotoPicker.shared.photoPicked(target.absolutePath)
        } catch (e: Exception) {
            logger.warning("failed to read picked photo: ${e}")
        }
    }
}
