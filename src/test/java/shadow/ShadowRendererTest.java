/*
 * Checks the colours ShadowRenderer derives from a shadow colour.
 */
package shadow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowRendererTest {

    @Test
    public void shadowColourGivesThreeColoursAndPaintsTheFirst() {
        ShadowRenderer renderer = new ShadowRenderer();
        assertEquals(0x44000000, renderer.shadowPaint.getColor());
        // The RGB of 0x336699 is kept while the alpha becomes 0x44, 0x14 and 0x00 for start,
        // middle and end. The paint takes the start colour, as the default paint already does.
        renderer.setShadowColor(0xFF336699);
        assertEquals(0x44336699, renderer.shadowStartColor);
        assertEquals(0x14336699, renderer.shadowMiddleColor);
        assertEquals(0x00336699, renderer.shadowEndColor);
        assertEquals(0x44336699, renderer.shadowPaint.getColor());
    }
}
