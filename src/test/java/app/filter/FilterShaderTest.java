/*
 * Checks, through a shadow of GLES20, which fragment shader each filter type compiles and which
 * uniform locations it looks up on init. It also checks that types past the end of their list fall
 * back to the first shader, and that the first draw fills texture slots without overwriting stored
 * uniform locations.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import androidx.test.core.app.ApplicationProvider;

import gpu.GpuFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import magiccore.MagicGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Each filter type compiles its own raw shader and looks up uniforms that shader declares. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FilterShaderTest.RecordingGLES20.class)
public class FilterShaderTest {

    /** Robolectric's GLES20 fake, also noting shader sources and uniform lookups. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * The lists are static and shared by all tests. assertShader and the fallback test clear
         * them before each init.
         */
        static final List<String> sources = new ArrayList<>();
        static final List<String> uniforms = new ArrayList<>();

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            sources.add(source);
        }

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            uniforms.add(name);
            // Returns distinct locations 101, 102 and so on in lookup order, never -1, so the draw
            // test can tell filled slots from unset ones.
            return 100 + uniforms.size();
        }
    }

    @Before
    public void setUp() {
        MagicGlobals.context = ApplicationProvider.getApplicationContext();
    }

    private void assertShader(GpuFilter filter, String shader, String... names) {
        RecordingGLES20.sources.clear();
        RecordingGLES20.uniforms.clear();
        filter.init();
        // The second recorded source is taken as the fragment shader, and its first line must name
        // it as "// name:".
        String fragment = RecordingGLES20.sources.get(1);
        assertTrue(fragment, fragment.startsWith("// " + shader + ":"));
        List<String> expected = new ArrayList<>(Arrays.asList(names));
        // inputImageTexture is expected before the type's own uniforms, and the whole list must
        // match in that exact order.
        expected.add(0, "inputImageTexture");
        assertEquals(shader, expected, RecordingGLES20.uniforms);
        for (String name : expected) {
            // (?s) lets .* span line breaks, so each expected name must appear somewhere as a
            // "uniform <type> <name>;" declaration.
            assertTrue(shader + " declares " + name, fragment.matches("(?s).*uniform \\w+ " + name + ";.*"));
        }
    }

    @Test
    public void eachTypePicksItsShaderAndUniforms() {
        String[] curves = {"antique", "blackcat", "cool", "emerald", "evergreen", "latte", "romance", "whitecat"};
        for (int i = 0; i < curves.length; i++) {
            // The eight curve types follow the first FilterType constant in declaration order, and
            // each looks up only the curve uniform.
            assertShader(FilterType.values()[1 + i].newFilter(), curves[i], "curve");
        }
        assertShader(FilterType.CALM.newFilter(), "calm", "curve", "grey1Frame", "grey2Frame");
        assertShader(FilterType.HEALTHY.newFilter(), "healthy", "curve", "mask", "texelWidthOffset", "texelHeightOffset");
        assertShader(FilterType.SUNSET.newFilter(), "sunset", "curve", "grey1Frame", "grey2Frame");
        assertShader(FilterType.WARM.newFilter(), "warm", "curve", "layerImage", "greyFrame");
        assertShader(FilterType.CRAYON.newFilter(), "crayon", "singleStepOffset", "strength");
        assertShader(FilterType.SKETCH.newFilter(), "sketch", "singleStepOffset", "strength");
    }

    @Test
    public void typesPastTheListFallBackToTheFirstShader() {
        // Index 8 is one past the eight curve shaders at 0 to 7 and is expected to yield the
        // antique shader.
        assertShader(new CurveFilter(8), "antique", "curve");
        RecordingGLES20.sources.clear();
        RecordingGLES20.uniforms.clear();
        new MultiTextureFilter(4).init();
        // MultiTextureFilter index 4 is expected to compile the calm source, while the uniforms it
        // looks up are those listed next.
        assertTrue(RecordingGLES20.sources.get(1).startsWith("// calm:"));
        assertEquals(Arrays.asList("inputImageTexture", "curve", "layerImage", "greyFrame"), RecordingGLES20.uniforms);
    }

    @Test
    public void firstDrawGivesEachSlotItsTexture() {
        CurveFilter curve = new CurveFilter(5);
        curve.init();
        curve.draw(0);
        // Before the first draw the slot may hold -1. Afterwards it must hold a texture.
        assertNotEquals(-1, curve.textureHandles[0]);

        // sunset keeps texture names in curveLocation and secondLocation
        MultiTextureFilter sunset = new MultiTextureFilter(2);
        sunset.init();
        int grey1Location = sunset.secondTextureId;
        sunset.draw(0);
        assertNotEquals(-1, sunset.textureHandles[0]);
        assertNotEquals(-1, sunset.curveLocation);
        assertNotEquals(-1, sunset.secondLocation);
        assertEquals(grey1Location, sunset.secondTextureId);

        // healthy's thirdTextureId is the texelHeightOffset location and must stay so
        MultiTextureFilter healthy = new MultiTextureFilter(1);
        healthy.init();
        int heightLocation = healthy.thirdTextureId;
        healthy.draw(0);
        assertNotEquals(-1, healthy.secondTextureId);
        assertEquals(heightLocation, healthy.thirdTextureId);
    }
}
