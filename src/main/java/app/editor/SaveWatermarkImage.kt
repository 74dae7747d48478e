package app.editor

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import com.evrinix.piceditorps.App
import com.evrinix.piceditorps.watermark.WatermarkActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import q2.o_2
import r4.c0_2
import r4.e0_2
import r4.s_2
import r4.t_2

suspend fun saveWatermarkImage(host: WatermarkActivity) {
    val output = "${System.currentTimeMillis()}.png"
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, output)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    // From Q on, the primary external volume is named explicitly; older releases use the legacy
    // content URI.
    val external = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    val newUri = App.instance.contentResolver.insert(external, values)
    val editor = host.photoEditor
    // insert returns null when the row cannot be created, and nothing is saved in that case.
    if (newUri == null) {
        throw IllegalArgumentException("Required value was null.")
    }
    val settings = e0_2(e0_2())
    // Runs the editor's save job on the main dispatcher
    val res = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        com.bumptech.glide.d_2.X(
            kotlinx.coroutines.internal.k_2.a,
            s_2(editor as t_2, settings, newUri, null),
            continuation
        )
    }
    // Only a c0_2 result counts as success, and only then is the preview reloaded from the saved
    // URI.
    val message = if (res is c0_2) "保存成功" else "保存失败"
    if (message == "保存成功") {
        host.binding.photoEditorView.source.setImageURI(newUri)
    }
    o_2.f(host.binding.root, message).g()
}
