package detail.pagemode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.youku.detail.constant.PageMode;

/**
 * The detail page's current play mode and the activity it reports page views for.
 * DetailPageActions creates it once per fragment and switches pageMode on mode changes.
 */
public class PageModeHolder {
    public static final PageMode defaultMode = PageMode.NORMAL;

    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PageMode pageMode;

    public PageModeHolder(Activity activity, String playMode) {
        this.activity = activity;
        this.pageMode = PageMode.fromPageMode(playMode);
    }
}
