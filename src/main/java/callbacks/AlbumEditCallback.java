package callbacks;

import android.view.View;
import android.widget.Toast;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.activity.AlbumActivity;

import editbase.BaseEditFragment;

import java.io.File;

import magiccore.SavePictureTask;

/**
 * The album screen's side of its edit panels: a panel shown takes the place of the top and
 * navigation bars, with the close/save bar on top; a panel closed gives them back. Also tells the
 * user where the saved picture went.
 */
public final class AlbumEditCallback implements SavePictureTask.OnPictureSavedListener {
    public final AlbumActivity activity;

    public AlbumEditCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    public final void onShow(BaseEditFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.image_edit_fragment_container, fragment).commit();
        activity.topBar.setVisibility(View.GONE);
        activity.navigationLayout.setVisibility(View.GONE);
        activity.modifyControllerBlock.setVisibility(View.VISIBLE);
    }

    public final void onHide(BaseEditFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        activity.modifyControllerBlock.setVisibility(View.GONE);
        activity.topBar.setVisibility(View.VISIBLE);
        activity.navigationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPictureSaved(File file) {
        Toast.makeText(activity, file != null ? activity.getString(R.string.magic_saved, file.getPath())
                : activity.getString(R.string.magic_save_failed), Toast.LENGTH_SHORT).show();
    }
}
