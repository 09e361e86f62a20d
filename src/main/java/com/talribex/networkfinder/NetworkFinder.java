/*
 * Scans a local IPv4 network for hosts that accept TCP connections on a given port and then accept
 * an HTTP connection, calling a listener for each one found. findNearbyTcpListeners turns an
 * address into its first three octets and hands them to findTcpListenersBlocking, which probes
 * hosts .1 to .254 on a fixed thread pool and blocks until all probes finish. Each probe checks
 * reachability, opens a socket, then calls testHttpPort. getMyIpAddress reports the device's first
 * non-loopback IPv4 address.
 */
package com.talribex.networkfinder;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NetworkFinder {
    private static final String TAG = "HR.NetworkFinder";

    public static final String protocol = "http";

    private static final int THREAD_POOL_SIZE = 16;
    /**
     * Both the reachability check and the socket connect use this value, so each gets 180
     * milliseconds.
     */
    private static final int TIMEOUT = 60 * 3;

    public interface Listener {
        void onFound();
    }

    public static void findNearbyTcpListeners(String ip, int port, Listener onFound) {
        findTcpListenersBlocking(ip.substring(0, ip.lastIndexOf('.')), port, onFound);
    }

    public static void findTcpListenersBlocking(final String networkPrefix, final int port, final Listener onFound) {
        ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

        // probe every host address of the network
        for (int i = 1; i <= 254; i++) {
            String host = networkPrefix + '.' + i;

            InetAddress address;
            try {
                // A numeric address resolves without a name lookup; if resolving fails the host is
                // skipped.
                address = InetAddress.getByName(host);
            } catch (IOException e) {
                continue;
            }

            executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    try (Socket socket = new Socket()) {
                        if (address.isReachable(TIMEOUT)) {
                            socket.connect(new InetSocketAddress(address, port), TIMEOUT);
                            if (socket.isConnected()) {
                                if(Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Found TCP listener at: " + host);
                                if (testHttpPort(host, port)) {
                                    if(Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Found HTTP server at: " + host);
                                    // Runs on a pool thread, once for every host that passes, so
                                    // the listener can fire several times and must handle
                                    // concurrent calls.
                                    onFound.onFound();
                                    return true; // Target found
                                }
                            }
                        }
                    } catch (IOException ignored) {
                        // host can't be reached
                        // just ignore
                    }
                    return false; // Target not found
                }
            });
        }

        executor.shutdown();
        try {
            // Waits for every submitted probe to finish; an interrupt is rethrown unchecked.
            executor.awaitTermination(8000, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or enumeration fails.
     */
    public static String getMyIpAddress() {
        try {
            // get a list of network interfaces
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                // get a list of IP addresses associated with the interface
                Enumeration<InetAddress> iaddresses = iface.getInetAddresses();
                while (iaddresses.hasMoreElements()) {
                    InetAddress iaddress = iaddresses.nextElement();
                    // select the first non-loopback IP address and return it as a string
                    if (!iaddress.isLoopbackAddress() && iaddress instanceof Inet4Address) {
                        return iaddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // ignore errors while enumerating the network interfaces
        }

        // return null if no non-loopback IP address was found
        return null;
    }

    /**
     * Returns true only if an HTTP connection to the "ping" path opens within 400 ms; any
     * exception is logged and gives false.
     */
    public static boolean testHttpPort(String host, int port) {
        try {
            URLConnection connection = new URL(protocol, host, port, "ping")
                    .openConnection();
            connection.setConnectTimeout(400);
            connection.connect();
            ((HttpURLConnection) connection).disconnect();

            return true;
        } catch (Exception e) {
            Log.e(TAG, "?", e);
            return false;
        }
    }
}
