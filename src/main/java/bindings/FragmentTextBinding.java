/*
 * Holds the text panel's views, its root row, the colour and font lists and the new-text button,
 * each handed in by the caller.
 */
package bindings;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_text.
 */
public final class FragmentTextBinding {
    public final LinearLayoutCompat root;
    public final RecyclerView colorRv;
    public final RecyclerView fontRv;
    public final AppCompatButton newBtn;

    public FragmentTextBinding(LinearLayoutCompat root, RecyclerView colorRv, RecyclerView fontRv, AppCompatButton newBtn) {
        this.root = root;
        this.colorRv = colorRv;
        this.fontRv = fontRv;
        this.newBtn = newBtn;
    }

    /**
     * Returns the same root as the field, for callers that reach the view through a getter.
     */
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
