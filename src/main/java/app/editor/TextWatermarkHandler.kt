package app.editor

import android.graphics.Typeface
import com.evrinix.piceditorps.watermark.WatermarkActivity
import r4.h0_2
import r4.i0_2
import r4.j0_2
import r4.t_2

class TextWatermarkHandler(val host: TextSettingsFragment) : TextStyleListener {
    override fun addText(
        inputText: String,
        color: Int,
        typeface: Typeface
    ) {
        val properties = j0_2()
        properties.a[i0_2.FONT_FAMILY] = typeface
        properties.a[i0_2.COLOR] = color
        // The host context must be a WatermarkActivity whose photoEditor is a t_2; otherwise the
        // casts throw.
        host.requireContext().let { it as WatermarkActivity }.let {
            val editor = it.photoEditor as t_2
            editor.e?.apply {
                d = false
                g = true
            }
            val delegate = r4.m_2(
                editor.d,
                editor.a,
                editor.c,
                editor.i,
                editor.h,
                editor.b
            )
            val sticker = h0_2(
                editor.a, delegate,
                editor.b, editor.j,
                editor.k
            )
            val textView = sticker.f
            // If the sticker has no text view, it is still added, without text or style.
            textView?.apply {
                text = inputText
                properties.a(this)
            }
            editor.a(sticker)
        }
    }
}
