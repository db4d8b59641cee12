// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): a receiver's model description.
package com.youku.multiscreen;

import java.io.Serializable;

/**
 * The model description of a cast receiver, parsed by fastjson: its app package and version,
 * device id, decoder and extra device info (a JSON string).
 */
public class ModelDescriptionDetail implements Serializable {
    private String pkg;
    private String version_name;
    private String version_code;
    private String utdid;
    private String decode;
    private String decode_mode;
    private String decode_resolution_FPS;
    private int hbrPlay;
    private String extDevInfo;

    public String getPkg() { return pkg; }
    public void setPkg(String pkg) { this.pkg = pkg; }
    public String getVersion_name() { return version_name; }
    public void setVersion_name(String version_name) { this.version_name = version_name; }
    public String getVersion_code() { return version_code; }
    public void setVersion_code(String version_code) { this.version_code = version_code; }
    public String getUtdid() { return utdid; }
    public void setUtdid(String utdid) { this.utdid = utdid; }
    /** The decoder, e.g. "H265". */
    public String getDecode() { return decode; }
    public void setDecode(String decode) { this.decode = decode; }
    public String getDecode_mode() { return decode_mode; }
    public void setDecode_mode(String decode_mode) { this.decode_mode = decode_mode; }
    public String getDecode_resolution_FPS() { return decode_resolution_FPS; }
    public void setDecode_resolution_FPS(String decode_resolution_FPS) { this.decode_resolution_FPS = decode_resolution_FPS; }
    /** 1 when the receiver plays high-bitrate live streams. */
    public int getHbrPlay() { return hbrPlay; }
    public void setHbrPlay(int hbrPlay) { this.hbrPlay = hbrPlay; }
    public String getExtDevInfo() { return extDevInfo; }
    public void setExtDevInfo(String extDevInfo) { this.extDevInfo = extDevInfo; }
}
