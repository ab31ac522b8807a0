/*
 * Checks that UDPClientAnd still delivers a datagram after fifty sends with a non-numeric port,
 * and that those sends do not pile up open file descriptors.
 */
package com.valdezo.wearremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UDPClientAndTest {
    @Test
    public void sendsMessageAfterBadPortIsCaught() throws Exception {
        // Port 0 lets the system choose a free port, and the five-second timeout makes receive
        // fail rather than hang if nothing arrives.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            String port = String.valueOf(server.getLocalPort());
            UDPClientAnd client = new UDPClientAnd();
            // Counts entries in /proc/self/fd, so this test depends on a Linux-style /proc
            // directory.
            int openFiles = new File("/proc/self/fd").list().length;
            for (int i = 0; i < 50; i++) {
                client.sendUDPMessage("not-a-port", "127.0.0.1", "bad");
            }
            client.sendUDPMessage(port, "127.0.0.1", "hello");
            DatagramPacket packet = new DatagramPacket(new byte[64], 64);
            server.receive(packet);
            assertEquals("hello", new String(packet.getData(), 0, packet.getLength()));
            // Growth must stay under 25 descriptors; one left open per failed send would add 50
            // and fail here.
            assertTrue(new File("/proc/self/fd").list().length < openFiles + 25);
        }
    }
}
