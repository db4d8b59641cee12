package com.youku.live.dago.widgetlib.ailproom.adapter.likeview;

/**
 * One floating like effect: the picture that floats, the bubble under it, where it starts and
 * ends (px in the parent), and whether the phone vibrates with it.
 */
public class DagoLikeEffectParams {
    public int resources;
    public String bubbleUrl;
    public int[] startPos;
    public int[] endPos;
    public boolean enableFeedback;

    public static class DagoLikeEffectParamsBuilder {
        public int resources;
        public String bubbleUrl;
        public int[] startPos = new int[]{0, 0};
        public int[] endPos = new int[]{0, 0};
        public boolean enableFeedback = true;

        public DagoLikeEffectParamsBuilder setResources(int resources) {
            this.resources = resources;
            return this;
        }

        public DagoLikeEffectParamsBuilder setBubbleUrl(String bubbleUrl) {
            this.bubbleUrl = bubbleUrl;
            return this;
        }

        public DagoLikeEffectParamsBuilder setStartPos(int[] startPos) {
            this.startPos = startPos;
            return this;
        }

        public DagoLikeEffectParamsBuilder setEndPos(int[] endPos) {
            this.endPos = endPos;
            return this;
        }

        public DagoLikeEffectParamsBuilder setEnableFeedback(boolean enableFeedback) {
            this.enableFeedback = enableFeedback;
            return this;
        }

        public DagoLikeEffectParams build() {
            DagoLikeEffectParams params = new DagoLikeEffectParams();
            params.resources = resources;
            params.bubbleUrl = bubbleUrl;
            params.startPos = startPos == null ? new int[]{0, 0} : startPos.clone();
            params.endPos = endPos == null ? new int[]{0, 0} : endPos.clone();
            params.enableFeedback = enableFeedback;
            return params;
        }
    }
}
