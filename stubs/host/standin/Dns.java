/*
 * Unlike a real DNS server, it reads only the first question, follows no name compression
 * pointers, and answers every matching .example A question with a 60-second TTL.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the public DNS server the face-recognition client asks for its server's address
 * (WonderfulCV.queryDNS, 8.8.8.8 in the code, pointed at this machine by the setting): not a real
 * resolver. It listens on the loopback's DNS port (UDP 53) and answers an A question for any of the
 * code's fixed "*.example" hosts (the face server's among them) with 127.0.0.1, where the stand-in
 * cloud serves them; any other name gets "no such name".
 */
public final class Dns {
    public static final int PORT = 53;

    private static DatagramSocket socket;

    private Dns() {
    }

    /**
     * Starts it once per process. If the port is taken, another run's stand-in (which answers the
     * same) holds it; that is only reported.
     */
    public static synchronized void start() {
        if (socket != null) {
            return;
        }
        try {
            socket = new DatagramSocket(null);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        } catch (BindException e) {
            System.err.println("stand-in DNS: 127.0.0.1:" + PORT + " is taken (" + e.getMessage() + ")");
            return;
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in DNS could not listen", e);
        }
        Thread thread = new Thread(Dns::serve, "stand-in DNS");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve() {
        byte[] buffer = new byte[512];
        while (true) {
            DatagramPacket query = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(query);
                byte[] reply = answer(buffer, query.getLength());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The reply to one query: its question, and one A record when the name is one of ours. */
    private static byte[] answer(byte[] q, int length) {
        if (length < 12) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        int at = 12;
        while (at < length && q[at] != 0) {
            int n = q[at] & 0xFF;
            if (at + 1 + n > length) {
                return null;
            }
            name.append(name.length() == 0 ? "" : ".").append(new String(q, at + 1, n, StandardCharsets.UTF_8));
            at += 1 + n;
        }
        int questionEnd = at + 5;
        if (questionEnd > length) {
            return null;
        }
        int type = (q[at + 1] & 0xFF) << 8 | (q[at + 2] & 0xFF);
        // A real server answers a question of another type for a name it holds with no error and
        // no records, but here every non-A question gets no such name.
        boolean ours = type == 1 && name.toString().toLowerCase().endsWith(".example");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(q[0]);
        out.write(q[1]);
        // RD is set in every reply, whereas a real server copies the query's RD bit into its
        // response.
        out.write(0x81);                       // a response, recursion desired and available
        out.write(ours ? 0x80 : 0x83);         // no error, or no such name
        out.write(new byte[]{0, 1, 0, ours ? (byte) 1 : 0, 0, 0, 0, 0}, 0, 8);
        out.write(q, 12, questionEnd - 12);
        if (ours) {
            out.write(new byte[]{(byte) 0xC0, 12,  // the name, as in the question
                    0, 1, 0, 1,                    // A, IN
                    0, 0, 0, 60,                   // TTL
                    0, 4, 127, 0, 0, 1}, 0, 16);
        }
        return out.toByteArray();
    }
}
