/*
 * Creates gallery rows for PNG images and writes a bitmap into a given content Uri on the IO
 * dispatcher.
 */
package app.storage

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.evrinix.piceditorps.App
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.SaveBitmapTask

/**
 * The gallery: new MediaStore image rows and the PNG bytes written into them.
 */
object ImageStore {
    fun createImageUri(displayName: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        // From Android 10 the primary external volume is named explicitly; earlier versions use
        // the legacy external images Uri.
        val external = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        // insert returns null when the resolver cannot create the row, and the nullable return
        // passes that on to the caller.
        return App.instance.contentResolver.insert(external, values)
    }

    suspend fun saveBitmap(bitmap: Bitmap, uri: Uri) {
        // The write runs on the IO dispatcher, and saveBitmap suspends until SaveBitmapTask
        // returns a result or resumes the continuation.
        withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                SaveBitmapTask(bitmap, uri, null).invoke(this, continuation)
            }
        }
    }
}
