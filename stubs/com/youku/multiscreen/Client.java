// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): a cast receiver found on
// the network or bound in the cloud. Two clients are equal when their device uuids are.
package com.youku.multiscreen;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Client {
    /** Type of a receiver merged from the cloud list. */
    public static final int TYPE_CLOUD = 3;

    /** Extra abilities of the receiver. */
    public static class ExtInfo {
        public int drm_type;
        public int support_start_pos;
        /** 1 for a receiver of a cooperating maker. */
        public int cooperate;
    }

    public final Map<String, Object> atts = new HashMap<>();
    private String deviceUuid;
    private String name;
    private String manufacturer;
    private String model;
    private String ip;
    private int type;
    private int firstSource;
    private String devFrom;
    private String devDesUrl;
    private String modelDescription;
    private String upc;
    private int version;
    private boolean alived = true;
    private boolean online = true;
    private String castService;
    private ExtInfo extInfo = new ExtInfo();

    public Client() {
    }

    /** A copy of another client. */
    public Client(Client other) {
        deviceUuid = other.deviceUuid;
        name = other.name;
        manufacturer = other.manufacturer;
        model = other.model;
        ip = other.ip;
        type = other.type;
        firstSource = other.firstSource;
        devFrom = other.devFrom;
        devDesUrl = other.devDesUrl;
        modelDescription = other.modelDescription;
        upc = other.upc;
        version = other.version;
        alived = other.alived;
        online = other.online;
        castService = other.castService;
        extInfo = other.extInfo;
        atts.putAll(other.atts);
    }

    public String getDeviceUuid() { return deviceUuid; }
    public void setDeviceUuid(String deviceUuid) { this.deviceUuid = deviceUuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getManufacturer() { return manufacturer; }
    public String getModel() { return model; }
    public String getIp() { return ip; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getFirstSource() { return firstSource; }
    public void setFirstSource(int firstSource) { this.firstSource = firstSource; }
    public String getDevFrom() { return devFrom; }
    public String getDevDesUrl() { return devDesUrl; }
    /** The receiver's model description, a JSON string. */
    public String getModelDescription() { return modelDescription; }
    public String getUPC() { return upc; }
    public int getVersion() { return version; }
    public boolean isAlived() { return alived; }
    public boolean isOnline() { return online; }
    public void setCastService(String castService) { this.castService = castService; }
    public ExtInfo getExtInfo() { return extInfo; }

    public boolean isCloudDev() {
        return type == TYPE_CLOUD;
    }

    public boolean isCooperateDev() {
        return extInfo != null && extInfo.cooperate == 1;
    }

    /** A receiver of a cooperating maker that is a TCL set. */
    public boolean isCooperateTclDev() {
        return isCooperateDev() && manufacturer != null && manufacturer.toUpperCase().contains("TCL");
    }

    /** A client is usable with a uuid and a name. */
    public boolean checkValid() {
        return !TextUtils.isEmpty(deviceUuid) && !TextUtils.isEmpty(name);
    }

    /** Adds the device's description to the properties under keys starting with the prefix. */
    public Properties toUtProp(Properties props, String prefix) {
        put(props, prefix + "_name", name);
        put(props, prefix + "_manufacturer", manufacturer);
        put(props, prefix + "_model", model);
        put(props, prefix + "_type", String.valueOf(type));
        put(props, prefix + "_uuid", deviceUuid);
        return props;
    }

    private static void put(Properties props, String key, String value) {
        props.setProperty(key, value == null ? "" : value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Client && TextUtils.equals(deviceUuid, ((Client) o).deviceUuid);
    }

    @Override
    public int hashCode() {
        return deviceUuid == null ? 0 : deviceUuid.hashCode();
    }

    @Override
    public String toString() {
        return "Client{name=" + name + ", uuid=" + deviceUuid + ", ip=" + ip + ", type=" + type + "}";
    }
}
