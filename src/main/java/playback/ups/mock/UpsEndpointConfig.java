/*
 * Holds three public, mutable string defaults for a host, a query string and an IP address.
 */
package playback.ups.mock;

public class UpsEndpointConfig {

    public String host = "ups-pre.service.example";
    public String query = "ccode=0401&censor=1";
    public String ip = "203.0.113.10";

}
