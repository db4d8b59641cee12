// Stand-in for the Alibaba network SDK's connection strategy (one resolved address of a host):
// the IP, its port, and whether it speaks SPDY.
package conn.channel.strategy;

public class DnsRecord {
    private final String ip;
    private final int port;
    private final boolean spdy;

    public DnsRecord(String ip, int port, boolean spdy) {
        this.ip = ip;
        this.port = port;
        this.spdy = spdy;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public boolean canWithSpdy() {
        return spdy;
    }
}
