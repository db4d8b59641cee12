// Stand-in for the Honor ad SDK's init settings (com.hihonor.adsdk.base.init.HnAdConfig).
package com.hihonor.adsdk.base.init;

public final class HnAdConfig {
    public final String appId;
    public final String appKey;
    public final boolean testOaid;
    private final HnCustomController customController;

    private HnAdConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        testOaid = builder.testOaid;
        customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The app's own decisions for the SDK; null when the app gave none. */
    public HnCustomController getCustomController() {
        return customController;
    }

    public static final class Builder {
        private String appId;
        private String appKey;
        private boolean testOaid;
        private HnCustomController customController;

        public Builder setCustomController(HnCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder useTestOaid(boolean testOaid) {
            this.testOaid = testOaid;
            return this;
        }

        public HnAdConfig build() {
            return new HnAdConfig(this);
        }
    }
}
