// Stand-in for the obfuscated SNTP library's (y.c.a.a.b) time info: one server answer, from which
// a() works out the clock offset (c) and the round-trip delay (b).
package y.c.a.a.b;

public class c_2 {
    /** Seconds between 1900-01-01 (NTP era 0) and 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private final byte[] packet;
    private final long sent;
    private final long received;
    /** Round-trip delay in ms, set by a(). */
    public long b;
    /** Offset of the server clock against the local clock in ms, set by a(). */
    public long c;

    public c_2(byte[] packet, long sent, long received) {
        this.packet = packet.clone();
        this.sent = sent;
        this.received = received;
    }

    /** Computes delay and offset from the four timestamps of the exchange. */
    public void a() {
        long serverReceived = readTime(packet, 32);
        long serverSent = readTime(packet, 40);
        b = (received - sent) - (serverSent - serverReceived);
        c = ((serverReceived - sent) + (serverSent - received)) / 2;
    }

    /** Reads an NTP timestamp at offset as ms since 1970. */
    static long readTime(byte[] buf, int offset) {
        long seconds = readUnsigned32(buf, offset);
        long fraction = readUnsigned32(buf, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L >>> 32);
    }

    /** Writes ms since 1970 as an NTP timestamp at offset. */
    static void writeTime(byte[] buf, int offset, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = ((time % 1000) << 32) / 1000;
        for (int i = 3; i >= 0; i--) {
            buf[offset + i] = (byte) seconds;
            seconds >>>= 8;
            buf[offset + 4 + i] = (byte) fraction;
            fraction >>>= 8;
        }
    }

    private static long readUnsigned32(byte[] buf, int offset) {
        return ((buf[offset] & 0xFFL) << 24) | ((buf[offset + 1] & 0xFFL) << 16)
                | ((buf[offset + 2] & 0xFFL) << 8) | (buf[offset + 3] & 0xFFL);
    }
}
