package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CommonTest {
    @Test
    public void lazyRunsItsInitializerOnceAndPrintingDoesNotForceIt() {
        int[] calls = {0};
        Lazy lazy = new Lazy(() -> {
            if (calls[0]++ == 0) {
                throw new IllegalStateException("first try fails");
            }
            return "value";
        });
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls[0]);
        try {
            lazy.getValue();
        } catch (IllegalStateException expected) {
            // A failed initializer leaves the value unset, so the next read tries again.
        }
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        assertEquals(2, calls[0]);
    }

    @Test
    public void pairsCompareByValueWithNulls() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertEquals(new Pair(null, null).hashCode(), 0);
        assertEquals(67, new Pair(2, 5).hashCode());
        assertNotEquals(new Pair("a", 1), new Pair("a", 2));
        assertNotEquals(new Pair(null, 1), new Pair(1, null));
        assertNotEquals(new Pair(1, 2), "(1, 2)");
        assertEquals("(1, null)", new Pair(1, null).toString());
    }
}
