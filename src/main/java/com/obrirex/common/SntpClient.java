/*
 * Sends one client packet, reads the server's reply into the same buffer, and derives the clock
 * offset and round-trip delay from four timestamps. The result is tied to elapsedRealtime at the
 * moment of reception, so it can be carried forward without the wall clock. The three fields are
 * set only once every check passes, so a failed call keeps the earlier values.
 */
package com.obrirex.common;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the time over SNTP (RFC 4330, UDP port 123). After a successful
 * requestTime, the current time is getNtpTime() + SystemClock.elapsedRealtime() -
 * getNtpTimeReference(). Until then getNtpTime() is 0.
 */
public class SntpClient {

    private static final int NTP_PORT = 123;
    /**
     * The header and root fields come first, then four 8-byte timestamps at offsets 16, 24, 32 and
     * 40.
     */
    private static final int PACKET_SIZE = 48;
    /**
     * Seconds from 1900-01-01 (NTP era 0) to 1970-01-01.
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long ntpTime;
    private long ntpTimeReference;
    private long roundTripTime;

    /**
     * Returns whether the server answered within timeout ms with a usable time.
     */
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            // LI 0, version 3, mode 3 (client)
            buffer[0] = (3 << 3) | 3;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The request time goes into the transmit slot. The server echoes it back as the
            // originate timestamp at offset 24, which is then read as T1.
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // T4 is T1 plus the monotonic time that has passed, so a change to the wall clock
            // during the request does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            // Mode 4 is a server reply and mode 5 a broadcast. Stratum 0 marks a kiss-of-death or
            // unsynchronised server, and values above 15 are invalid.
            if (response.getLength() < PACKET_SIZE || (mode != 4 && mode != 5) || stratum == 0 || stratum > 15) {
                return false;
            }
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            // A zero transmit timestamp means the server gave no time.
            if (transmitTime == 0) {
                return false;
            }
            // offset = ((T2 - T1) + (T3 - T4)) / 2, delay = (T4 - T1) - (T3 - T2)
            roundTripTime = (responseTime - originateTime) - (transmitTime - receiveTime);
            // For example, with T1=1000, T2=1600, T3=1610 and T4=1030 the offset is
            // (600+580)/2=590, the delay is 30-10=20, and ntpTime is 1030+590=1620.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getRoundTripTime() {
        return roundTripTime;
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts units of 2^-32 s, so 0x80000000 adds 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        // For 1234 ms, seconds becomes 1 plus the era offset and fraction becomes 234*2^32/1000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Both values are written big-endian: the lowest byte goes into position 3 first and each
        // value is shifted right 8 bits per round.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
