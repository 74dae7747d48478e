package editbase;

import androidx.fragment.app.Fragment;

import callbacks.AlbumEditCallback;

/**
 * An edit panel of the album screen. Its changes show on the picture at once; closing the panel
 * with save keeps them, with close it puts back the untouched picture.
 */
public abstract class BaseEditFragment extends Fragment {
    public AlbumEditCallback callback;

    public BaseEditFragment(int layoutId) {
        super(layoutId);
    }

    protected abstract void onCancel();

    public final void close(boolean apply) {
        if (!apply) {
            onCancel();
        }
        callback.onHide(this);
    }
}
