package app.editor

import android.graphics.Typeface
import com.evrinix.piceditorps.watermark.WatermarkActivity
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.TextStyleBuilder

class TextWatermarkHandler(val host: TextSettingsFragment) : TextStyleListener {
    override fun addText(
        inputText: String,
        color: Int,
        typeface: Typeface
    ) {
        val properties = TextStyleBuilder()
        properties.withTextFont(typeface)
        properties.withTextColor(color)
        // The host context must be a WatermarkActivity whose photoEditor is already set; otherwise the
        // cast throws.
        host.requireContext().let { it as WatermarkActivity }.let {
            val editor = it.photoEditor as PhotoEditor
            editor.addText(inputText, properties)
        }
    }
}
