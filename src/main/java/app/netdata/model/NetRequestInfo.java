/*
 * Plain holder for one request's url, host, ip and protocol, all starting as empty strings rather
 * than null.
 */
package app.netdata.model;

public class NetRequestInfo {
    public String host;
    public String ip;
    public String protocol;
    public String url;

    public NetRequestInfo() {
        this.url = "";
        this.host = "";
        this.ip = "";
        this.protocol = "";
    }
}
