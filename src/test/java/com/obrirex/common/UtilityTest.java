package com.obrirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilityTest {

    /** An extension's expiry is read back as written; unreadable stored text counts as long expired. */
    @Test
    public void expiryCodecRoundTrip() {
        long expiry = 1_800_000_123_456L;
        String stored = Utility.encode(expiry, Utility.range);
        assertEquals(expiry, Utility.decode(stored, Utility.range));
        assertEquals(expiry, Utility.decode(stored + "\n", Utility.range));
        assertTrue(Utility.decode("not a time!", Utility.range) < System.currentTimeMillis());
    }
}
