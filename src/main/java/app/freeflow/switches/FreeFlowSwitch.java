package app.freeflow.switches;

import app.context.AppContext;

import com.youku.utils.ToastUtil;

/**
 * Feedback of the free-flow switches shown to the user.
 */
public class FreeFlowSwitch {

    /** Shows text in a toast from the app context; duration is Toast's (0 short, 1 long). */
    public static void showToast(String text, int duration) {
        ToastUtil.showToast(AppContext.getAppContext(), text, duration);
    }

    /** The remote free-flow switch (FreeFlowConfig: on unless "player_freeflow_config" turns it off). */
    public static boolean enabled = app.freeflow.FreeFlowConfig.Holder.INSTANCE.enabled;
}
