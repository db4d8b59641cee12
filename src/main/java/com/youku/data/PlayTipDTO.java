/*
 * Serializable holder for a playback tip: reminder text, jump and URL-opening types, title, URL
 * and one more string, all starting as empty strings so none is null by default.
 */
package com.youku.data;

import app.common.helpers.MiscUtils;

import java.io.Serializable;

public class PlayTipDTO implements Serializable {

    public String reminderContent = "";
    /**
     * 跳转的类型
     */
    public String jumpType = "";

    public String urlType = "";

    public String title = "";
    public String url = "";
    public String field = "";

    /**
     * Labels in the output differ from the field names (content, jump_type, url_open_way,
     * direct_url), and field is not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = MiscUtils.newStringBuilder("PlayTipDTO{content='");
        MiscUtils.appendField(builder, reminderContent, '\'', ", jump_type=");
        builder.append(jumpType);
        builder.append(", url_open_way=");
        builder.append(urlType);
        builder.append(", title='");
        MiscUtils.appendField(builder, title, '\'', ", direct_url='");
        return builder.append(url).append('\'').append('}').toString();
    }
}
