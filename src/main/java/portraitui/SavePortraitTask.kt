package portraitui

import app.storage.ImageStore
import com.evrinix.piceditorps.portrait.PortraitActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the anime image of the screen to the gallery, as a job of the screen's lifecycle scope.
 */
class SavePortraitTask(private val activity: PortraitActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no returned image yet, nothing is saved and no message is shown.
        val bitmap = activity.bitmap ?: return
        val uri = ImageStore.createImageUri("${System.currentTimeMillis()}.png")
            ?: throw IllegalArgumentException("Required value was null.")
        ImageStore.saveBitmap(bitmap, uri)
        Snackbar.make(activity.getBinding().root, "保存成功", Snackbar.LENGTH_SHORT).show()
    }
}
