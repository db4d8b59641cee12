/*
 * Data holder whose three string fields fastjson maps to the JSON keys packetId, asac and
 * systemInfo.
 */
package app.feed.util2;

import com.alibaba.fastjson.annotation.JSONField;

public class PacketInfo {
    @JSONField(name = "packetId")
    public String packetId;
    @JSONField(name = "asac")
    public String asac;
    @JSONField(name = "systemInfo")
    public String systemInfo;
}
