package com.youku.arch.solid.dev;

import android.app.Application;

import com.youku.arch.solid.dev.switcher.ISwitcher;

/**
 * Settings of the native-library developer tool.
 */
public class SoDevConfig {
    public final Application application;
    public final ISwitcher switcher;

    SoDevConfig(Builder builder) {
        this.application = builder.application;
        this.switcher = builder.switcher;
    }

    public static class Builder {
        private final Application application;
        private ISwitcher switcher;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setSwitcher(ISwitcher switcher) {
            this.switcher = switcher;
            return this;
        }

        public SoDevConfig build() {
            return new SoDevConfig(this);
        }
    }
}
