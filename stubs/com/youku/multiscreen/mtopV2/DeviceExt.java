// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): the extra device info a
// cast receiver publishes as JSON in its model description (package, uuid, protocol version).
package com.youku.multiscreen.mtopV2;

public class DeviceExt {
    private String uuid;
    private String pkg;
    private int version;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getPkg() { return pkg; }
    public void setPkg(String pkg) { this.pkg = pkg; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
}
