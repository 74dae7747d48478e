/*
 * A full-screen dialog fragment with a transparent background where the user enters or edits text,
 * prefilled from its arguments bundle. onCreateView inflates the layout and onStart stretches the
 * window. onViewCreated binds the views, applies the typeface and colour, and raises the soft
 * keyboard. The done button passes this dialog to a MultiActionClickListener with code 2.
 */
package app.editor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.listeners.MultiActionClickListener
import com.evrinix.piceditorps.R

/**
 * a dialog for adding and editing text from the user.
 */
class TextEditorDialog : DialogFragment() {

  lateinit var mAddTextEditText: EditText
  lateinit var mAddTextDoneImageView: ImageView
  lateinit var mInputMethodManager: InputMethodManager
  /**
   * Starts at 0 and is replaced in onViewCreated by "extra_color_code", and getInt also gives 0
   * when that key is missing.
   */
  @JvmField var textColor = 0
  @JvmField var listener: TextStyleListener? = null
  /**
   * This is read only once in onViewCreated, so a caller must set it before the view is created
   * for it to take effect.
   */
  @JvmField var typeface: Typeface = Typeface.DEFAULT

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_text_editor, container, false)
  }

  override fun onStart() {
    super.onStart()
    // The dialog is null when the fragment is not shown as a dialog, and in that case the window
    // setup is skipped.
    val dialog = dialog
    dialog?.also {
      // Both dimensions fill the screen, and the transparent background removes the default dialog
      // frame colour.
      val width = WindowManager.LayoutParams.FILL_PARENT
      val height = WindowManager.LayoutParams.FILL_PARENT
      it.window?.setLayout(width, height)
      it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    val context = requireActivity()
    mAddTextEditText = view.findViewById<EditText>(R.id.add_text_edit_text)!!
    mInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    mAddTextDoneImageView = view.findViewById<ImageView>(R.id.add_text_done_iv)!!
    // requireArguments throws if no bundle was set, and a missing "extra_input_text" leaves the
    // field empty.
    val arguments = requireArguments()
    mAddTextEditText.typeface = typeface
    mAddTextEditText.setText(arguments.getString("extra_input_text"))
    textColor = arguments.getInt("extra_color_code")
    mAddTextEditText.setTextColor(textColor)
    // make a call to show keyboard
    mAddTextEditText.requestFocus()
    // The field gets focus first so the soft keyboard attaches to it, and flag 0 requests no
    // special behaviour.
    mInputMethodManager.showSoftInput(mAddTextEditText, 0)

    mAddTextDoneImageView.setOnClickListener(MultiActionClickListener(2, this))
  }

  companion object {
    /**
     * The simple class name, suitable as a fragment transaction tag.
     */
    val TAG = TextEditorDialog::class.java.simpleName
  }
}
