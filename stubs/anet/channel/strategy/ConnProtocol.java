// Stand-in for the Taobao network library (anet, outside SDK): the connection protocol of a host (protocol,
// round-trip mode, public key, plain http or not).
package anet.channel.strategy;

public class ConnProtocol {
    public final String protocol;
    public final String rtt;
    public final String publicKey;
    public final boolean isHttp;

    private ConnProtocol(String protocol, String rtt, String publicKey, boolean isHttp) {
        this.protocol = protocol;
        this.rtt = rtt;
        this.publicKey = publicKey;
        this.isHttp = isHttp;
    }

    public static ConnProtocol valueOf(String protocol, String rtt, String publicKey, boolean isHttp) {
        if (protocol == null) {
            return null;
        }
        return new ConnProtocol(protocol, rtt, publicKey, isHttp);
    }

    @Override
    public String toString() {
        return protocol + "_" + rtt + "_" + publicKey + (isHttp ? "_http" : "");
    }
}
