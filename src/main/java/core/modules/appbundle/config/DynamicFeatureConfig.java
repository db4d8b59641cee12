package core.modules.appbundle.config;

import core.modules.bundle.feature.callback.SplitDownloadListener;
import core.modules.bundle.feature.callback.SplitErrorHandler;
import core.modules.bundle.feature.callback.SplitInstallListener;
import core.modules.bundle.feature.callback.SplitStatusListener;

/**
 * How dynamic features (split APKs) are handled: the mode, whether they load on their own, the
 * listeners told about them and the page that asks the user before a download.
 */
public class DynamicFeatureConfig {
    public final int mode;
    public final boolean autoLoad;
    public final SplitInstallListener installListener;
    public final SplitDownloadListener downloadListener;
    public final SplitErrorHandler errorHandler;
    public final SplitStatusListener statusListener;
    public final Class<?> confirmDialog;

    public DynamicFeatureConfig(Builder builder, Object extra) {
        this.mode = builder.mode;
        this.autoLoad = builder.autoLoad;
        this.installListener = builder.installListener;
        this.downloadListener = builder.downloadListener;
        this.errorHandler = builder.errorHandler;
        this.statusListener = builder.statusListener;
        this.confirmDialog = builder.confirmDialog;
    }

    public static class Builder {
        public int mode;
        public boolean autoLoad = true;
        public SplitInstallListener installListener;
        public SplitDownloadListener downloadListener;
        public SplitErrorHandler errorHandler;
        public SplitStatusListener statusListener;
        public Class<?> confirmDialog;

        public Builder(Object base) {
        }
    }
}
