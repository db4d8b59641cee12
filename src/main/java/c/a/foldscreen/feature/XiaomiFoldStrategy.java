package c.a.foldscreen.feature;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import app.fold.callback.EmptyFoldCallback;
import app.context.AppContext;
import app.ui.helper.AppHelper;

import com.alibaba.responsive.fold.FoldDeviceInfo;

/**
 * Fold state of xiaomi foldables, which the system marks with multi-display type 2. The state is
 * read from the window size: a near-square window is the unfolded screen (status 1), a long one
 * the folded outer screen (status 3).
 */
public class XiaomiFoldStrategy implements FoldingFeature {
    /** Shorter side over longer side above which the window counts as the unfolded screen. */
    public static final float UNFOLDED_MIN_RATIO = 0.7f;

    public EmptyFoldCallback page;

    public XiaomiFoldStrategy(EmptyFoldCallback page) {
        this.page = page;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && TextUtils.equals("2", AppHelper.getSystemProperty("persist.sys.muiltdisplay_type"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        refreshFoldState();
    }

    @Override
    public void refreshFoldState() {
        if (page == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            int minSide = Math.min(bounds.width(), bounds.height());
            int maxSide = Math.max(bounds.width(), bounds.height());
            FoldDeviceInfo deviceInfo = new FoldDeviceInfo();
            deviceInfo.foldStatus = maxSide > 0 && minSide / (float) maxSide > UNFOLDED_MIN_RATIO ? 1 : 3;
            page.onFoldChanged(deviceInfo);
        } catch (Throwable e) {
            AppHelper.logError("xiaomiRefreshFoldState", e);
        }
    }

    @Override
    public void onPageDestroy() {
        page = null;
    }
}
