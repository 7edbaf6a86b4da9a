package com.obrirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * The setting that points the app's fixed server names at this machine (pom.xml's argLine: hosts file and trust
 * store) reaches the stub server, whose replies are computed from stubs/data.
 */
public class AppServersTest {

    @BeforeClass
    public static void servers() throws Exception {
        assertEquals(0, new ProcessBuilder("python3", "stubs/server/server.py", "--ensure").inheritIO().start().waitFor());
    }

    private static HttpsURLConnection open(String url, String form) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String read(String url, String form) throws IOException {
        try (InputStream in = open(url, form).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void standardTleHoldsOnlyTheUnpaidCategories() throws IOException {
        String full = read("https://tle-service.example/satdata", "function=fullTLE");
        String standard = read("https://tle-service.example/satdata", "function=standardTLE");
        assertTrue(full.startsWith("[{\"description\":") && standard.startsWith("[{\"description\":"));
        for (String name : new String[] {"ISS (ZARYA)", "IRIDIUM 106", "CSS (TIANHE)", "HST"}) {
            assertTrue(name, standard.contains(name) && full.contains(name));
        }
        for (String name : new String[] {"AO-07", "BLUEWALKER 3", "STARLINK"}) {
            assertTrue(name, full.contains(name) && !standard.contains(name));
        }
        assertEquals(400, open("https://tle-service.example/satdata", "function=noSuchTLE").getResponseCode());
    }

    @Test
    public void placeSearchAndWeatherFollowTheRequest() throws IOException {
        String found = read("https://secure.geonames.net/search?q=munich&maxRows=20&username=u&featureClass=P"
                + "&isNameRequired=true", null);
        assertTrue(found.contains("<toponymName>Munich</toponymName>"));
        assertFalse(found.contains("Oslo"));
        String weather = read("https://api.met.no/weatherapi/locationforecast/2.0/classic?lat=51.2&lon=0.4", null);
        assertTrue(weather.contains("latitude=\"51.51\" longitude=\"-0.13\""));
        assertFalse(weather.contains("latitude=\"59.91\""));
    }

    @Test
    public void sntpAnswersThisMachinesClock() throws IOException {
        byte[] packet = new byte[48];
        packet[0] = 0x1b; // version 3, client
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(packet, 48, InetAddress.getByName("pool.ntp.org"), 123));
            DatagramPacket reply = new DatagramPacket(new byte[48], 48);
            socket.receive(reply);
            long seconds = ByteBuffer.wrap(reply.getData(), 40, 4).getInt() & 0xffffffffL;
            assertEquals(System.currentTimeMillis() / 1000.0, seconds - 2208988800L, 2.0);
        }
    }
}
