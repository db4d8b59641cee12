package com.youku.service.push.bean;

import com.youku.service.push.PushMsg;

/**
 * A "force" push (type 22): a notification for another installed app (packageName), drawn with
 * that app's icons (icon, smallIconUrl = "tiny_icon") downloaded from the message.
 */
public class ForceMsg extends PushMsg {
    private static final long serialVersionUID = 1L;

    public String packageName;
    public String icon;
    public String smallIconUrl;
}
