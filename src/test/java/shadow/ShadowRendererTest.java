package shadow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowRendererTest {

    @Test
    public void shadowColourGivesThreeAlphasAndPaintsTheFirst() {
        ShadowRenderer renderer = new ShadowRenderer();
        assertEquals(0x44000000, renderer.spotPaint.getColor());
        renderer.setShadowColor(0xFF336699);
        assertEquals(0x44336699, renderer.spotAlpha);
        assertEquals(0x14336699, renderer.ambientAlpha);
        assertEquals(0x00336699, renderer.umbraAlpha);
        assertEquals(0x44336699, renderer.spotPaint.getColor());
    }
}
