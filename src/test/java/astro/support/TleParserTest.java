package astro.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TleParserTest {

    /** Alpha-5 catalogue numbers: a leading letter stands for the ten-thousands, I and O are skipped. */
    @Test
    public void alpha5Numbers() {
        assertEquals(25544, TleParser.convertTleSatNum("25544"));
        assertEquals(100001, TleParser.convertTleSatNum("A0001"));
        assertEquals(180000, TleParser.convertTleSatNum("J0000"));
        assertEquals(339999, TleParser.convertTleSatNum("Z9999"));
        assertThrows(IllegalArgumentException.class, () -> TleParser.convertTleSatNum("I0001"));
    }
}
