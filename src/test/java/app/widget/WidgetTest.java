/*
 * Tests two widget helpers. ForegroundLinearLayout completes a partial foreground gravity and sets
 * the foreground bounds either over the whole view or inside its padding. TextAppearanceHelper
 * caches a measured text width until it is marked dirty. The test class acts as the helper's
 * TextAppearanceOwner and counts appearance change notices in changes.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import androidx.test.core.app.ApplicationProvider;

import app.text.AppearanceSpec;
import com.evrinix.piceditorps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest implements TextAppearanceOwner {
    private Context context;
    private int changes;

    @Before
    public void themedContext() {
        // A context themed with the app theme, used for the layout and for reading the large text
        // appearance.
        context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
    }

    @Test
    public void foregroundGravityIsCompletedAndBoundsHonourTheInPaddingFlag() {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context, null) { };
        layout.setForegroundGravity(Gravity.CENTER_VERTICAL);
        // A gravity with only a vertical part is completed with START horizontally. FILL already
        // covers both axes and is kept as is.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.START, layout.getForegroundGravity());
        layout.setForegroundGravity(Gravity.FILL);
        assertEquals(Gravity.FILL, layout.getForegroundGravity());

        ColorDrawable foreground = new ColorDrawable(0x4000FF00);
        layout.setForeground(foreground);
        layout.setPadding(8, 8, 8, 8);
        layout.layout(0, 0, 100, 50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        // With the default in-padding flag, the bounds cover the whole 100 by 50 view and ignore
        // the padding of 8.
        assertEquals(new Rect(0, 0, 100, 50), foreground.getBounds());

        layout.mForegroundInPadding = false;
        layout.layout(0, 0, 100, 50);
        layout.draw(canvas);
        // Bounds are recomputed only after a size change.
        assertEquals(new Rect(0, 0, 100, 50), foreground.getBounds());
        layout.layout(0, 0, 100, 60);
        layout.draw(canvas);
        // At the new size 100 by 60, the bounds are inset by the padding: 8 to 100 - 8 = 92 across
        // and 8 to 60 - 8 = 52 down.
        assertEquals(new Rect(8, 8, 92, 52), foreground.getBounds());
    }

    @Test
    public void textWidthStaysCachedUntilMarkedDirty() {
        TextAppearanceHelper helper = new TextAppearanceHelper(this);
        float shortWidth = helper.measureTextWidth("abc");
        // The first measured width is cached, so a longer string returns the same number.
        assertEquals(shortWidth, helper.measureTextWidth("abcdefgh"), 0f);
        // A failed font retrieval marks the width dirty and notifies the owner once.
        helper.appearanceCallback.onFontRetrievalFailed(1);
        assertEquals(1, changes);
        assertTrue(helper.measureTextWidth("abcdefgh") > shortWidth);

        AppearanceSpec large = new AppearanceSpec(context, R.style.TextAppearance_AppCompat_Large);
        helper.setTextAppearance(large, context);
        helper.setTextAppearance(large, context);
        // Two calls with the same spec add only one notice, taking the count from 1 to 2.
        assertEquals(2, changes);
        assertEquals(large.textSize, helper.paint.getTextSize(), 0f);
        // After the appearance change the width is measured again with the updated paint.
        assertEquals(helper.paint.measureText("ab"), helper.measureTextWidth("ab"), 0f);
    }

    @Override
    public int[] getState() {
        // An empty state array, so the helper sees no view states.
        return new int[0];
    }

    @Override
    public void onAppearanceChanged() {
        changes++;
    }

    @Override
    public boolean onStateChange(int[] state) {
        return false;
    }
}
