/*
 * Stores the segmentation result as a timestamp-named PNG through ImageStore and confirms with a
 * snackbar, returning silently when no result exists.
 */
package app.save

import app.storage.ImageStore
import com.evrinix.piceditorps.segment.SegmentActivity
import com.google.android.material.snackbar.Snackbar

suspend fun saveSegmentBitmap(activity: SegmentActivity) {
    val bitmap = activity.resultBitmap ?: return
    val uri = ImageStore.createImageUri("${System.currentTimeMillis()}.png")
        ?: throw IllegalArgumentException("Required value was null.")
    ImageStore.saveBitmap(bitmap, uri)
    Snackbar.make(activity.binding.root, "保存成功", Snackbar.LENGTH_SHORT).show()
}
