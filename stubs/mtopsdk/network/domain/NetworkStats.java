// Stand-in for the Taobao network gateway SDK (mtopsdk.network.domain): the timings and sizes of
// one network exchange.
package mtopsdk.network.domain;

public class NetworkStats {
    public long processTime;
    public long firstDataTime;
    public long recDataTime;
    public long oneWayTime_ANet;
    public long serverRT;
    public long recvSize;
    public long dataSpeed;
}
