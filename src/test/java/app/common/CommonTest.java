/*
 * Checks that Lazy runs its initializer only on first access and does not trigger it from
 * toString, and that Pair equality and hashCode go by value and accept nulls.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CommonTest {
    @Test
    public void lazyRunsItsInitializerOnceAndPrintingDoesNotForceIt() {
        int[] calls = {0};
        // The initializer bumps the counter and returns the new count, so the value read shows how
        // many times it ran.
        Lazy lazy = new Lazy(() -> ++calls[0]);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls[0]);
        assertEquals(1, lazy.getValue());
        assertEquals(1, lazy.getValue());
        assertEquals("1", lazy.toString());
    }

    @Test
    public void pairsCompareByValueWithNulls() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertEquals(0, new Pair(null, null).hashCode());
        // 67 is 2 * 31 + 5, the first component times 31 plus the second.
        assertEquals(67, new Pair(2, 5).hashCode());
        assertNotEquals(new Pair("a", 1), new Pair("a", 2));
        // The same two values in swapped positions are not equal, so component order matters.
        assertNotEquals(new Pair(null, 1), new Pair(1, null));
    }
}
