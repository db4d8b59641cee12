package lib.app.vip.tips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.youku.video.R;
import com.youku.vip.tips.BottomTips;
import com.youku.vip.tips.TipsHelper;

/**
 * Builds the bottom tips that point at one tab of the bottom navigation bar and shows them in the
 * activity, raised by bottomOffset above the bar. Shown at most once a day per tab (BottomTips'
 * show limit).
 */
public class BottomTipsTask implements Runnable {
    /** Tabs of the bottom navigation bar, laid out with equal widths. */
    public static final int BOTTOM_TAB_COUNT = 5;

    public final TipsHelper tipsHelper;
    public final Activity activity;
    public final BottomTips.Builder.Tab tab;
    public final int bottomOffset;
    public final TipsHelper.Callback callback;
    public BottomTips tips;

    public BottomTipsTask(TipsHelper tipsHelper, Activity activity, BottomTips.Builder.Tab tab, int bottomOffset, TipsHelper.Callback callback) {
        this.tipsHelper = tipsHelper;
        this.activity = activity;
        this.tab = tab;
        this.bottomOffset = bottomOffset;
        this.callback = callback;
    }

    /** 1-based position of the tab in the bar: TAB_3 is the third tab. */
    public static int tabPosition(BottomTips.Builder.Tab tab) {
        String name = tab.name();
        return Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing() || tab == null) {
            return;
        }
        BottomTips.Builder builder = new BottomTips.Builder();
        builder.activity = activity;
        builder.bottomOffset = bottomOffset;
        builder.prefKey = "vip_bottom_tips_" + tab.name();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // the centre of the tab's cell
        builder.anchorX = width * (2 * tabPosition(tab) - 1) / (2 * BOTTOM_TAB_COUNT);
        float density = activity.getResources().getDisplayMetrics().density;
        builder.arrowEdgeMargin = (int) (12 * density);
        builder.startColor = activity.getResources().getColor(R.color.vip_bottom_tips_start);
        builder.endColor = activity.getResources().getColor(R.color.vip_bottom_tips_end);
        if (builder.checkShowLimit) {
            BottomTips probe = new BottomTips(builder, null, null, null);
            if (!probe.canShow()) {
                return;
            }
        }
        View tipsView = LayoutInflater.from(activity).inflate(R.layout.vip_bottom_tips, null, false);
        View bodyView = tipsView.findViewById(R.id.vip_bottom_tips_body);
        ImageView arrowView = (ImageView) tipsView.findViewById(R.id.vip_bottom_tips_arrow);
        tips = new BottomTips(builder, tipsView, bodyView, arrowView);
        tips.show();
    }
}
