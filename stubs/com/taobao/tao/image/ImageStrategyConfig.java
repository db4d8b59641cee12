// Stand-in for the Taobao image strategy settings (com.taobao.tao.image): which business an image
// load belongs to.
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public final String bizName;
    public final String bizKey;
    public final boolean skipped;

    ImageStrategyConfig(String bizName, String bizKey, boolean skipped) {
        this.bizName = bizName;
        this.bizKey = bizKey;
        this.skipped = skipped;
    }

    /** A builder for the business. */
    public static b_2 a(String bizName) {
        return new b_2(bizName, null);
    }

    /** Builder. */
    public static class b_2 {
        public final String bizName;
        public final String bizKey;
        /** Whether the server-side image strategy is skipped. */
        public boolean a;

        public b_2(String bizName, String bizKey) {
            this.bizName = bizName;
            this.bizKey = bizKey;
        }

        public ImageStrategyConfig a() {
            return new ImageStrategyConfig(bizName, bizKey, a);
        }
    }
}
