package app.video.child.core.guide.notice.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import app.video.child.core.guide.host.PopupHost;
import app.video.child.core.guide.notice.HornTemplateListener;
import app.video.child.core.guide.notice.NotiViewBase;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.phone.child.guide.dto.NotificationDTO;

import render.size.data.FloatTemplateData;

/**
 * The centre popup of a child channel message: a dialog on the page's activity whose content the
 * message's template draws. It is shown on the next frame, so the creator can set actionCallback
 * first; showing reports onExposed, closing reports onClose (CLOSE_BY_USER or CLOSE_BY_CLICK).
 */
public class NotiPopupView extends NotiViewBase {
    public static final int CLOSE_BY_USER = 0;
    public static final int CLOSE_BY_CLICK = 1;

    /** Told when the popup was shown and when it closed. */
    public interface NotiActionCallback {
        void onClose(int reason);

        void onExposed(NotificationDTO dto);
    }

    public final PopupHost host;
    public NotiActionCallback actionCallback;
    public Dialog dialog;
    public int closeReason = CLOSE_BY_USER;

    public NotiPopupView(Activity activity, NotificationDTO notification, String pageName, PopupHost host) {
        super(activity, notification, pageName);
        this.host = host;
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(AppUtils2.dpToPx(300f), AppUtils2.dpToPx(getHeightDp())));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (actionCallback != null) {
                    actionCallback.onExposed(NotiPopupView.this.notification);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (actionCallback != null) {
                    actionCallback.onClose(closeReason);
                }
            }
        });
        render();
        registerEvent("popup.click");
        registerEvent("popup.close");
        // Shown on the activity window's next frame, after the creator set actionCallback.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    /** Shows the dialog once, unless the page went away. */
    public void show() {
        if (dialog.isShowing() || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || (host != null && !host.active)) {
            return;
        }
        dialog.show();
    }

    /** Draws the message's template into the layout. */
    public void render() {
        JSONObject data = (JSONObject) JSON.toJSON(notification);
        data.put("extra", JSON.parse(notification.extra));
        GaiaX.m_2 params = new GaiaX.m_2(getTemplateId(), "", "yk-kid", context, layout, data,
                new FloatTemplateData<>((float) AppUtils2.dpToPx(300f), (float) AppUtils2.dpToPx(getHeightDp())), null);
        params.a(LoadType.ASYNC_NORMAL);
        params.o_4 = new HornTemplateListener(this);
        GaiaX.i().e(params);
    }

    @Override
    public float getHeightDp() {
        return 400f;
    }

    @Override
    public String getTemplateId() {
        return "ykc-channel-popup";
    }

    @Override
    public String getTrackName() {
        return "pop";
    }

    @Override
    public void onClick() {
        closeReason = CLOSE_BY_CLICK;
        super.onClick();
    }

    @Override
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
