package core.modules.middleware.api.gesture;

import android.app.Dialog;
import android.content.Context;

/**
 * 隔空手势服务：手势 SDK 的开关、引导弹窗、提示与识别控制。
 * 实现类为 com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl。
 */
public interface GestureProvider {

    /** Controls one recognition session created by {@link #newInstance}. */
    interface VodPlayController {
        boolean isStarted();

        void stop();
    }

    /** Told when the user refuses the gesture authority dialog. */
    interface AuthorityCallback {
    }

    /** Told when the user skips the full-screen gesture guide. */
    interface FullScreenGuideCallback {
    }

    /** Held by the half-screen gesture guide. */
    interface HalfScreenGuideCallback {
    }

    void setFullScreenGuideShown(Context context, boolean shown);

    boolean getFullScreenGuideShown(Context context);

    /** True at most once per calendar day. */
    boolean canShowGestureStartTips(Context context);

    /** False when the previous handled gesture is less than interval ms ago. */
    boolean continueToHandleGesture(long interval);

    /** The HAND gesture, as an opaque object. */
    Object gerGestureHand();

    /** The gesture's name ("HAND", "OK", "LEFT", "RIGHT"), or "" for any other object. */
    String getGesture(Object gesture);

    boolean getGestureRecogniseSetting(Context context);

    void setGestureRecogniseSetting(Context context, boolean enabled);

    boolean getGestureUserAgreementAuthorized(Context context);

    void setGestureUserAgreementAuthorized(Context context, boolean authorized);

    /** The run status's name, "FAILED" for any status not listed. */
    String getOnRunStatus(Object status);

    boolean isDeviceSupport(Context context);

    VodPlayController newInstance(Context context, String pageName);

    void showAuthorityDialog(Context context, AuthorityCallback callback);

    void showFullScreenGuide(Context context, FullScreenGuideCallback callback);

    void showGestureToast(Object gesture, String text, Context context);

    Dialog showHalfScreenGuide(Context context, HalfScreenGuideCallback callback);
}
