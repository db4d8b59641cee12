// Stand-in for the Honor ad SDK (com.hihonor.adsdk): no ads are loaded.
package com.hihonor.adsdk.base;

public class AdSlot {
    private int loadAction;
    public void setLoadAction(int p0) {
        this.loadAction = p0;
    }
    private int renderType;
    public Object setRenderType(int p0) {
        return null;
    }

    public static class Builder {
        public com.hihonor.adsdk.base.AdSlot build() {
            return null;
        }
        private int renderType;
        public com.hihonor.adsdk.base.AdSlot.Builder setRenderType(int p0) {
            this.renderType = p0;
            return this;
        }
        private String slotId;
        public com.hihonor.adsdk.base.AdSlot setSlotId(String p0) {
            return null;
        }
        private long timeOutMillis;
        public com.hihonor.adsdk.base.AdSlot.Builder setTimeOutMillis(long p0) {
            this.timeOutMillis = p0;
            return this;
        }
    }
}
