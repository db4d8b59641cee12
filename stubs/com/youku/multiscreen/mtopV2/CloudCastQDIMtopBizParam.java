// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): the body of a cloud
// cast relation query: the relation type (e.g. "NFC_OTT"), whether only online targets count, and
// the source device whose bound targets are asked for.
package com.youku.multiscreen.mtopV2;

public class CloudCastQDIMtopBizParam {
    public String relationQueryType;
    public boolean online;
    public DeviceEntity source;

    public void setRelationQueryType(String relationQueryType) { this.relationQueryType = relationQueryType; }
    public void setOnline(boolean online) { this.online = online; }
    public void setSource(DeviceEntity source) { this.source = source; }
}
