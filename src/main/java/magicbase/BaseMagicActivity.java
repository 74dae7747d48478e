package magicbase;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the camera and album screens: the system back goes to handleBack, which closes the
 * screen unless a subclass has something to close first.
 */
public class BaseMagicActivity extends AppCompatActivity {

    public void handleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
}
