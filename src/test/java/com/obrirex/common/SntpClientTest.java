package com.obrirex.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The NTP-corrected clock: the time server the app asks (the stub server here) gives this machine's time. */
@RunWith(RobolectricTestRunner.class)
public class SntpClientTest {

    @Test
    public void timeFromTheServerMatchesTheClock() {
        SntpClient client = new SntpClient();
        assertTrue(client.requestTime("pool.ntp.org", 5000));
        assertTrue(Math.abs(client.getNtpTime() - System.currentTimeMillis()) < 2000);
        assertFalse(new SntpClient().requestTime("no-such-host.invalid", 1000));
    }
}
