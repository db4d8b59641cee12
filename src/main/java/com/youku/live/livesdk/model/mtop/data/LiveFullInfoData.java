package com.youku.live.livesdk.model.mtop.data;

import com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.TemplateDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ThemeDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.WidgetInitDTO;

import java.io.Serializable;

/**
 * Data of the live room's full-info request (mtop.youku.live.com.livefullinfo).
 */
public class LiveFullInfoData implements Serializable {
    public Long liveId;
    /** The room's title and description (the notice page shows them). */
    public String name;
    public String desc;
    public Long screenId;
    public Long anchorYtid;
    /** 0 before the live, 1 live, 2 ended. */
    public Integer liveStatus;
    public Integer bizType;
    public int playType;
    public ThemeDTO theme;
    public TemplateDTO template;
    public WidgetInitDTO widgets;
    public ExtDTO ext;

    /** The client's IP as seen by the server. */
    public String clientIp;
    public Integer categoryId;
}
