package app.save

import app.storage.ImageStore
import com.evrinix.piceditorps.segment.SegmentActivity
import q2.o_2

suspend fun saveSegmentBitmap(activity: SegmentActivity) {
    // With no result bitmap, nothing is saved and no message is shown.
    val bitmap = activity.resultBitmap ?: return
    val uri = ImageStore.createImageUri("${System.currentTimeMillis()}.png")
        ?: throw IllegalArgumentException("Required value was null.")
    ImageStore.saveBitmap(bitmap, uri)
    o_2.f(activity.binding.root, "保存成功").g()
}
