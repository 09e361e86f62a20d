/*
 * Tests NetworkFinder against real sockets: a scan for TCP listeners must hit a local HTTP server
 * exactly once, and the device's own address must be null or a non-loopback IPv4 owned by a local
 * interface.
 */
package com.talribex.networkfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkFinderTest {
    @Test
    public void findNearbyTcpListenersReportsTheHttpServerOnce() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.7", 0), 0);
        server.start();
        AtomicInteger found = new AtomicInteger();
        try {
            NetworkFinder.findNearbyTcpListeners("127.0.0.1", server.getAddress().getPort(), found::incrementAndGet);
        } finally {
            // Stopping in finally frees the port even when the scan throws.
            server.stop(0);
        }
        assertEquals(1, found.get());
    }

    @Test
    public void getMyIpAddressGivesNullOrANonLoopbackIpv4OfThisMachine() throws Exception {
        String ip = NetworkFinder.getMyIpAddress();
        // A machine with no suitable address may yield null, which passes.
        if (ip == null) return;
        InetAddress address = InetAddress.getByName(ip);
        assertTrue(address instanceof Inet4Address);
        assertFalse(address.isLoopbackAddress());
        assertNotNull(NetworkInterface.getByInetAddress(address));
    }
}
