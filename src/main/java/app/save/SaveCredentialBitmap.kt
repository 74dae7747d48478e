package app.save

import android.graphics.Bitmap
import android.graphics.Canvas
import app.storage.ImageStore
import com.evrinix.piceditorps.segment.CredentialActivity
import com.google.android.material.snackbar.Snackbar

suspend fun saveCredentialBitmap(close: CredentialActivity) {
    val root = close.binding.resultIv
    // The view must already be laid out, because createBitmap throws when the width or height is
    // zero.
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    root.draw(canvas)
    // Names come from the current millisecond, so two saves in the same millisecond share a name.
    val uri = ImageStore.createImageUri("${System.currentTimeMillis()}.png")
        ?: throw IllegalArgumentException("Required value was null.")
    ImageStore.saveBitmap(bmp, uri)
    Snackbar.make(close.binding.root, "保存成功", Snackbar.LENGTH_SHORT).show()
}
