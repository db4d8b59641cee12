package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import com.youku.live.widgets.model.template.TemplateModel;

import java.io.Serializable;

/**
 * The layout template of a live room.
 */
public class TemplateDTO implements Serializable {
    public Boolean landScape;
    public TemplateModel layoutModel;

    public String templateId;
    /** The default layout, Base64-encoded. */
    public String layout;
    /** The per-orientation layouts ("landScape", "vertical"). */
    public java.util.List<LiveBundleLayout> layoutList;
    /** The url of the room's static JS bundle. */
    public String staticJsBundle;
}
