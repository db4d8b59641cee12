package detail.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import internal.app.detail.util.TLogReporter;
import app.pip.state.ResponsiveIntelligence;
import app.framework.activity.ActivityProvider;
import app.core.device.api.util.DeviceUtils;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import app.fold.util.DisplayUtils;

public class GuideLineUtil {

    public static boolean guideLineShown;

    public static int getScaledHeight(Context context) {
        // 40% of screen height, truncated: 2000 px gives 800.
        return (int) (DisplayUtils.getScreenHeight(context) * 0.4F);
    }

    /**
     * Width of a sheet beside the guide line: the screen width less the player's 60% share
     * (DetailUtil.getPlayerWidth), e.g. 2400 px gives 960.
     */
    public static int getDialogWidth(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        return screenWidth - (int) (screenWidth * 0.6F);
    }

    public static void setGuideLineShown(Activity activity, boolean shown) {
        // Stored per activity under "has_guide_line", the key hasGuideLine reads back.
        TLogReporter.of(activity).putData("has_guide_line", shown);
    }

    /** The split layout with the guide line is on: the top detail page shows the guide line. */
    public static boolean isEnabled() {
        return hasGuideLine();
    }

    public static boolean hasGuideLine() {
        Activity activity = ActivityProvider.getTopActivity();
        // Only a top DetailPlayerActivity counts; a missing or non-Boolean value means false.
        if (!(activity instanceof DetailPlayerActivity)) return false;
        Object hasGuideLine = TLogReporter.of(activity).getData("has_guide_line");
        if (!(hasGuideLine instanceof Boolean)) return false;
        return (Boolean) hasGuideLine;
    }

    public static void applyTextSize(TextView textView, int textSizePx) {
        // Text is resized only when all three checks pass.
        if (ResponsiveIntelligence.isResponsiveSupported() &&
                DeviceUtils.isLowEndDevice() &&
                hasGuideLine()) {
            textView.setTextSize(textSizePx);
        }
    }
}
