// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): a device in the cloud
// cast relation queries (an NFC tag or a TV): its type, ids, app key, description and extra info
// (the TV's bind info as JSON), and whether it is online.
package com.youku.multiscreen.mtopV2;

public class DeviceEntity {
    public String type;
    public String deviceId;
    public String appKey;
    public String desc;
    public String uuid;
    public String extInfo;
    public boolean online;

    public DeviceEntity setType(String type) { this.type = type; return this; }
    public DeviceEntity setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
    public DeviceEntity setAppKey(String appKey) { this.appKey = appKey; return this; }
    public DeviceEntity setDesc(String desc) { this.desc = desc; return this; }
    public DeviceEntity setUuid(String uuid) { this.uuid = uuid; return this; }
    public DeviceEntity setExtInfo(String extInfo) { this.extInfo = extInfo; return this; }
}
