/*
 * Draws the credential result view onto a canvas to get an ARGB_8888 bitmap the size of that view.
 * The bitmap is then stored as a timestamp-named PNG through ImageStore, and a snackbar confirms
 * it.
 */
package app.save

import android.graphics.Bitmap
import android.graphics.Canvas
import app.storage.ImageStore
import com.evrinix.piceditorps.segment.CredentialActivity
import com.google.android.material.snackbar.Snackbar

suspend fun saveCredentialBitmap(activity: CredentialActivity) {
    val resultView = activity.binding.resultIv
    // createBitmap throws if the view has zero width or height.
    val bmp = Bitmap.createBitmap(resultView.width, resultView.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    resultView.draw(canvas)
    val uri = ImageStore.createImageUri("${System.currentTimeMillis()}.png")
        ?: throw IllegalArgumentException("Required value was null.")
    ImageStore.saveBitmap(bmp, uri)
    Snackbar.make(activity.binding.root, "保存成功", Snackbar.LENGTH_SHORT).show()
}
