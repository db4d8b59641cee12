// Stand-in for the Taobao push channel SDK (com.taobao.accs): the settings of one channel, told apart by its tag.
package com.taobao.accs;

public class AccsClientConfig {
    public final String tag;
    public final String appKey;
    public final String inappHost;
    public final String inappPubKey;
    public final String channelHost;
    public final String channelPubKey;
    public final int configEnv;
    public final boolean disableChannel;
    public final boolean regidEnable;

    AccsClientConfig(Builder b) {
        this.tag = b.tag;
        this.appKey = b.appKey;
        this.inappHost = b.inappHost;
        this.inappPubKey = b.inappPubKey;
        this.channelHost = b.channelHost;
        this.channelPubKey = b.channelPubKey;
        this.configEnv = b.configEnv;
        this.disableChannel = b.disableChannel;
        this.regidEnable = b.regidEnable;
    }

    public static class Builder {
        private String tag;
        private String appKey;
        private String inappHost;
        private String inappPubKey;
        private String channelHost;
        private String channelPubKey;
        private int configEnv;
        private boolean disableChannel;
        private boolean regidEnable;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setInappHost(String host) {
            this.inappHost = host;
            return this;
        }

        public Builder setInappPubKey(String key) {
            this.inappPubKey = key;
            return this;
        }

        /** The public key id (0 daily, 11 the others). */
        public Builder setInappPubKey(int keyId) {
            return setInappPubKey(String.valueOf(keyId));
        }

        public Builder setChannelPubKey(int keyId) {
            return setChannelPubKey(String.valueOf(keyId));
        }

        public Builder setChannelHost(String host) {
            this.channelHost = host;
            return this;
        }

        public Builder setChannelPubKey(String key) {
            this.channelPubKey = key;
            return this;
        }

        public Builder setConfigEnv(int env) {
            this.configEnv = env;
            return this;
        }

        public Builder setDisableChannel(boolean disable) {
            this.disableChannel = disable;
            return this;
        }

        public Builder setRegidEnable(boolean enable) {
            this.regidEnable = enable;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (tag == null || tag.isEmpty()) {
                throw new AccsException("tag is empty");
            }
            if (appKey == null || appKey.isEmpty()) {
                throw new AccsException("appKey is empty");
            }
            return new AccsClientConfig(this);
        }
    }
}
