// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): what ad is asked for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;
    public final int width;
    public final int height;
    public final int adCount;
    public final TTAdLoadType loadType;
    public final String bidAdm;

    AdSlot(Builder b) {
        codeId = b.codeId;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
        loadType = b.loadType;
        bidAdm = b.bidAdm;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;
        private int adCount = 1;
        private TTAdLoadType loadType = TTAdLoadType.UNKNOWN;
        private String bidAdm;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder withBid(String adm) {
            this.bidAdm = adm;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
