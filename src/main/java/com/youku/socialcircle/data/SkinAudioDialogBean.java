package com.youku.socialcircle.data;

import java.util.List;

/** The answer of the skin (personal dress-up) voice query: the user's voice clips. */
public class SkinAudioDialogBean {
    public List<SkinAudioItemBean> data;

    /** One voice clip of the user's dress-up. */
    public static class SkinAudioItemBean {
        public String voiceId;
        public String voiceUrl;
        public String coverUrl;
        public String bundleId;
        /** Preferred over the others when several clips come. */
        public boolean isSpecial;
    }

    /** The answer holds at least one clip. */
    public static boolean isValid(SkinAudioDialogBean bean) {
        return bean != null && bean.data != null && !bean.data.isEmpty();
    }
}
