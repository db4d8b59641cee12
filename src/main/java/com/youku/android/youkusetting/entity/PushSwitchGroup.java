package com.youku.android.youkusetting.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the push settings page: its title and its switches.
 */
public class PushSwitchGroup implements Serializable {
    public String title;
    public List<PushSwitchItem> switches;

    /**
     * One push switch: the message kind it turns on or off (tag), its name, whether it is on
     * (flag), the kind of push it belongs to ("interaction" and "update" are app pushes, others
     * private messages) and its tracking spm.
     */
    public static class PushSwitchItem implements Serializable {
        public String tag;
        public String title;
        public String desc;
        public String pushType;
        public String spm;
        public boolean flag;

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
