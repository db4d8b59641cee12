package app.network.domain;

/** The CDN domain for wifi play and the one for cellular (free-data) play. */
public class DomainPair {
    public String wifiDomain;
    public String cellularDomain;
}
