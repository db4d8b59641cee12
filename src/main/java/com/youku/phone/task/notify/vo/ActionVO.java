package com.youku.phone.task.notify.vo;

import java.util.Map;

/** What a notice (or one of its buttons) opens: its text, the uri and the extras passed along. */
public class ActionVO {
    public String title;
    public String openUri;
    /** The app page (activity class name) to open when there is no uri. */
    public String activityName;
    public Map<String, String> extra;

    public Map<String, String> getExtraMap() {
        return extra;
    }
}
