/*
 * Creates a new PNG entry in shared image storage, renders the watermark editor's content to a
 * bitmap, writes the bitmap into that entry and then shows a snackbar with the outcome. The
 * storage entry is created before any rendering. The bitmap is drawn on the main dispatcher and
 * compressed on the IO dispatcher. The class wraps the top-level function as a suspend function of
 * a CoroutineScope, and it ignores that scope.
 */
package app.editor

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import com.evrinix.piceditorps.App
import com.evrinix.piceditorps.watermark.WatermarkActivity
import com.google.android.material.snackbar.Snackbar
import java.io.IOException
import ja.burhanrashid52.photoeditor.SaveFileResult
import ja.burhanrashid52.photoeditor.SaveSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveWatermarkImage(host: WatermarkActivity) {
    // The display name is the current epoch time in milliseconds with a .png suffix.
    val fileName = "${System.currentTimeMillis()}.png"
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    // API 29 (Q) and above name the primary external volume explicitly, and older releases use the
    // legacy external content URI.
    val external = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    val newUri = App.instance.contentResolver.insert(external, values)
    val editor = host.photoEditor
    // When insert returns null, this exception ends the save before the editor is touched, so no
    // snackbar appears.
    if (newUri == null) {
        throw IllegalArgumentException("Required value was null.")
    }
    val settings = SaveSettings.Builder().build()
    // Runs the editor's save job on the main dispatcher
    val result = withContext(Dispatchers.Main) {
        val bitmap = editor.saveAsBitmap(settings)
        // Only the compression and the stream writing move to IO, and the bitmap rendered on main
        // is carried over.
        withContext(Dispatchers.IO) {
            try {
                val written = App.instance.contentResolver.openOutputStream(newUri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                if (written == true) SaveFileResult.Success else SaveFileResult.Failure(IOException("Failed to write $newUri"))
            } catch (e: IOException) {
                SaveFileResult.Failure(e)
            }
        }
    }
    // Only a Success result counts as success, and only then is the preview reloaded from the saved
    // URI.
    val message = if (result is SaveFileResult.Success) "保存成功" else "保存失败"
    if (message == "保存成功") {
        host.binding.photoEditorView.source.setImageURI(newUri)
    }
    // The snackbar is shown for both outcomes, and the preview changes only on success.
    Snackbar.make(host.binding.root, message, Snackbar.LENGTH_SHORT).show()
}

/**
 * The save job that WatermarkActivity launches in its lifecycle scope.
 */
class SaveWatermarkImage(val host: WatermarkActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveWatermarkImage(host)
}
