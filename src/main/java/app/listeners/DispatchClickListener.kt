/*
 * A single click listener whose kind selects one of five actions, casting target and payload to
 * the types that action expects. A mismatched pair throws ClassCastException at click time. Kind 0
 * records protocol acceptance and opens the main screen, kind 1 recolours the credential result
 * background, kind 2 loads a font, kind 3 fetches a sticker bitmap through Glide and kind 4
 * forwards a colour. Any other kind does nothing. The private items extension reads the swatch
 * adapter's data as colour resource ids.
 */
package app.listeners

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import app.editor.ColorViewHolder
import app.editor.FontViewHolder
import app.editor.StickerFragment
import app.editor.StickerViewHolder
import app.editor.TextStyleAdapter
import app.editor.SelectionCallbackImpl
import app.editor.WatermarkBitmapTarget
import app.save.ColorStickerAdapter
import app.save.ColorViewHolder as SaveColorViewHolder
import com.evrinix.piceditorps.LauncherActivity
import com.evrinix.piceditorps.MainActivity
import com.evrinix.piceditorps.segment.CredentialActivity
import com.bumptech.glide.Glide
import ui.PreferencesHolder
import app.common.Pair

class DispatchClickListener(
    val target: Any,
    val kind: Int,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as Context
                val dialog = payload as ProtocolDialog
                val editor = PreferencesHolder.preferences.edit()
                editor.putBoolean("have_protocol_accepted", true)
                // The flag is written with apply, so the write completes asynchronously while
                // navigation continues.
                editor.apply()
                MainActivity.Companion.start(activity as LauncherActivity)
                dialog.dismiss()
            }
            1 -> {
                val holder = target as SaveColorViewHolder
                val adapter = payload as ColorStickerAdapter
                val activity = holder.itemView.context as CredentialActivity
                // The item is a colour resource id, and ContextCompat.getColor turns it into an
                // actual colour.
                val color = adapter.items[holder.adapterPosition]
                activity.binding.resultIv.setBackgroundColor(ContextCompat.getColor(activity, color))
            }
            2 -> {
                val adapter = target as TextStyleAdapter
                val holder = payload as FontViewHolder
                // Each font item is a Pair whose second element is an asset path.
                val pair = adapter.items[holder.adapterPosition] as Pair
                val path = pair.second as String
                // An empty asset path means the default font
                val typeface = if (path.isNotEmpty()) {
                    Typeface.createFromAsset(holder.itemView.context.assets, path)
                } else Typeface.DEFAULT
                // Without a callback the chosen font is dropped, and any callback present must be
                // a SelectionCallbackImpl.
                adapter.selectionCallback?.let { (it as SelectionCallbackImpl).onValue(typeface) }
            }
            3 -> {
                val fragment = target as StickerFragment
                val holder = payload as StickerViewHolder
                // The sticker is loaded only while the fragment has a host, and it is indexed by
                // layoutPosition into STICKER_URLS.
                if (fragment.host != null) {
                    val request = Glide.with(fragment.requireContext()).asBitmap()
                        .load(Uri.parse(StickerFragment.STICKER_URLS[holder.layoutPosition]))
                    // Glide delivers the bitmap to WatermarkBitmapTarget later, after this click
                    // handler has returned.
                    request.into(WatermarkBitmapTarget(fragment))
                }
            }
            4 -> {
                val adapter = target as TextStyleAdapter
                val holder = payload as ColorViewHolder
                // Unlike kind 2, the item is forwarded unchanged instead of being converted first.
                adapter.selectionCallback?.let {
                    (it as SelectionCallbackImpl).onValue(adapter.items[holder.adapterPosition])
                }
            }
        }
    }
}

/** The swatch adapter's colour resources (its data in mode 0). */
@Suppress("UNCHECKED_CAST")
private val ColorStickerAdapter.items: List<Int>
    get() = data as List<Int>
