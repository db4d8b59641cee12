package com.youku.phone.cmsbase.dto;

public class ActionDTO {
    public com.youku.phone.cmsbase.dto.extra.ExtraDTO extra;
    public ReportExtendDTO reportExtend;
    public Object showHomeTab;
    public Object type;
    public String value;
    public void setExtra(com.youku.phone.cmsbase.dto.extra.ExtraDTO p0) {
        this.extra = p0;
    }
    public void setType(String p0) {
        this.type = p0;
    }
}
