/*
 * Lets the user choose a font and a text color from two TextStyleAdapter lists and keeps the
 * current choice in selectedFont and selectedColor. Each list's SelectionCallbackImpl writes into
 * those fields, so they hold the last pick until the fragment is recreated. The new button gets a
 * MultiActionClickListener with code 3 and this fragment. Views are looked up in onCreateView, and
 * onViewCreated relies on binding being set there.
 */
package app.editor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.piceditorps.R;

import bindings.FragmentTextBinding;
import app.listeners.MultiActionClickListener;
import androidx.viewbinding.ViewBindings;

public final class TextSettingsFragment extends Fragment {

    public FragmentTextBinding binding;
    public Typeface selectedFont;
    public int selectedColor;
    public static final int VIEW_TYPE = 0;

    public TextSettingsFragment() {
        // Defaults before any pick: the system typeface and opaque white, which parseColor returns
        // as 0xFFFFFFFF (-1).
        this.selectedFont = Typeface.DEFAULT;
        this.selectedColor = Color.parseColor("#FFFFFF");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        // viewId is updated before each lookup, so the exception names the first view that is
        // missing.
        int viewId = R.id.color_rv;
        RecyclerView colorRv = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
        if (colorRv != null) {
            viewId = R.id.font_rv;
            RecyclerView fontRv = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
            if (fontRv != null) {
                viewId = R.id.new_btn;
                AppCompatButton newBtn = (AppCompatButton) ViewBindings.findChildViewById(view, viewId);
                if (newBtn != null) {
                    binding = new FragmentTextBinding((LinearLayoutCompat) view, colorRv, fontRv, newBtn);
                    LinearLayoutCompat root = binding.getRoot();
                    return root;
                }
            }
        }
        // getResourceName gives the full name, such as <package>:id/font_rv, for the id that
        // failed, so the message names the view that fragment_text lacks.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView fontRv = (RecyclerView) binding.fontRv;
        // Adapter type 0 lists fonts, matching the kind 0 callback, which casts each value to
        // Typeface.
        TextStyleAdapter fontAdapter = new TextStyleAdapter(0);
        SelectionCallbackImpl fontCallback = new SelectionCallbackImpl(this, 0);
        // Both branches assign the same callback, so the result does not depend on viewType.
        switch (fontAdapter.viewType) {
            case 0:
                fontAdapter.selectionCallback = fontCallback;
                break;
            default:
                fontAdapter.selectionCallback = fontCallback;
                break;
        }
        fontRv.setAdapter(fontAdapter);
        RecyclerView colorRv = (RecyclerView) binding.colorRv;
        // Type 1 lists color resource ids, matching the kind 1 callback, which resolves them with
        // ContextCompat.getColor.
        TextStyleAdapter colorAdapter = new TextStyleAdapter(1);
        SelectionCallbackImpl colorCallback = new SelectionCallbackImpl(this, 1);
        switch (colorAdapter.viewType) {
            case 0:
                colorAdapter.selectionCallback = colorCallback;
                break;
            default:
                colorAdapter.selectionCallback = colorCallback;
                break;
        }
        colorRv.setAdapter(colorAdapter);
        ((AppCompatButton) binding.newBtn).setOnClickListener(new MultiActionClickListener(3, this));
    }
}
