// Stand-in for the obfuscated SNTP client library (y.c.a.a.b) the app bundles: asks one NTP
// server for its time over UDP port 123 (RFC 4330 client request) and returns the answer.
package y.c.a.a.b;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class a_2 {
    public static final int NTP_PORT = 123;

    /** Socket timeout in ms. */
    public int b = 60000;
    /** The open socket; the caller opens and closes it. */
    public DatagramSocket c;
    /** Whether the socket is open. */
    public boolean d;
    /** The socket source the caller checks before opening. */
    public final Object e = new Object();

    /** Sends one client request to host and reads its answer. */
    public c_2 a(InetAddress host) throws IOException {
        if (!d) {
            c = new DatagramSocket();
            c.setSoTimeout(b);
            d = true;
        }
        byte[] buffer = new byte[48];
        // leap indicator 0, version 3, mode 3 (client)
        buffer[0] = 0x1B;
        long sent = System.currentTimeMillis();
        c_2.writeTime(buffer, 40, sent);
        c.send(new DatagramPacket(buffer, buffer.length, host, NTP_PORT));
        DatagramPacket answer = new DatagramPacket(new byte[48], 48);
        c.receive(answer);
        long received = System.currentTimeMillis();
        return new c_2(answer.getData(), sent, received);
    }
}
