// Stand-in for the Honor ad SDK (com.hihonor.adsdk): where an ad would be loaded for: the slot
// id, how it is rendered, the load type and action, and how long a load may take. No ads are
// loaded.
package com.hihonor.adsdk.base;

public class AdSlot {
    public final String slotId;
    public final int renderType;
    public final int loadType;
    public final long timeOutMillis;
    private int loadAction;

    private AdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.renderType = builder.renderType;
        this.loadType = builder.loadType;
        this.timeOutMillis = builder.timeOutMillis;
    }

    public void setLoadAction(int loadAction) {
        this.loadAction = loadAction;
    }

    public static class Builder {
        public com.hihonor.adsdk.base.AdSlot build() {
            return new AdSlot(this);
        }
        private int loadType;
        public com.hihonor.adsdk.base.AdSlot.Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }
        private int renderType;
        public com.hihonor.adsdk.base.AdSlot.Builder setRenderType(int p0) {
            this.renderType = p0;
            return this;
        }
        private String slotId;
        public com.hihonor.adsdk.base.AdSlot.Builder setSlotId(String p0) {
            this.slotId = p0;
            return this;
        }
        private long timeOutMillis;
        public com.hihonor.adsdk.base.AdSlot.Builder setTimeOutMillis(long p0) {
            this.timeOutMillis = p0;
            return this;
        }
    }
}
