// Stand-in for the Honor HTTP DNS SDK (com.hihonor.hm.httpdns): makes the DNS manager and holds
// its config (remote DNS and data reporter). The SDK's DNS service is not here, so making a
// manager fails as when the library is missing, and callers use the system resolver.
package com.hihonor.hm.httpdns;

import android.content.Context;

public final class HttpDns {
    private HttpDns() {
    }

    public static DnsManager newManager(Context context, Config config) {
        throw new UnsupportedOperationException("HTTP DNS service is not available");
    }

    public static final class Config {
        public final RemoteDns remoteDns;
        public final DataReporter dataReporter;

        private Config(Builder builder) {
            this.remoteDns = builder.remoteDns;
            this.dataReporter = builder.dataReporter;
        }

        public static final class Builder {
            private RemoteDns remoteDns;
            private DataReporter dataReporter;

            public Builder setRemoteDns(RemoteDns remoteDns) {
                this.remoteDns = remoteDns;
                return this;
            }

            public Builder setDataReporter(DataReporter dataReporter) {
                this.dataReporter = dataReporter;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
