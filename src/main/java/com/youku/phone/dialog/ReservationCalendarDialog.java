/*
 * A dialog fragment that cannot be cancelled and offers two actions: turning on push notifications
 * and writing a calendar entry. pushEnabled, calendarEnabled and context must be set before the
 * view is created, since onViewCreated reads all three. The push button sends a network request to
 * switch push on and opens the system notification settings; the calendar button tries to write
 * the calendar. Both hide the view, and any click sets clicked, so the fragment dismisses itself
 * when it resumes. The dismiss listener fires at most once.
 */
package com.youku.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import notification.ToastHelper;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.privacy.dialog.ReservationPushCallback;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.reservation.manager.calendar.CalendarHelper;
import com.youku.phone.reservation.manager.utils.ReservationUTUtils;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class ReservationCalendarDialog extends DialogFragment implements View.OnClickListener {

    public boolean pushEnabled;
    public boolean calendarEnabled;
    public Context context;
    /**
     * Once true it never resets, so every later onResume dismisses the dialog.
     */
    public boolean clicked;

    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public void dismiss() {
        super.dismiss();

        // Both this path and onDismiss can reach the listener; clearing it after the first call
        // makes it run only once.
        if (null != dismissListener) {
            dismissListener.onDismiss(getDialog());
            dismissListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Set before the id checks, so the close button also marks the dialog as clicked.
        clicked = true;

        if (v.getId() == R.id.fl_close) {
            ReservationUTUtils.clickViewUT(ReservationUTUtils.pageName, ReservationUTUtils.spmAB, "popup.close", "button-popup-close");
            dismiss();
        } else if (v.getId() == R.id.noti_setting_bt1) {
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.youku.xpush.switch.set");
            request.setNeedEcode(true);
            // The request body carries tag=tunnel and flag=true plus a system info string,
            // flattened into the request's data string; ReservationPushCallback receives this
            // fragment.
            HashMap data = MiscUtils.newHashMap("tag", "tunnel", "flag", "true");
            data.put("systemInfo", new SystemInfo2().toString());
            request.setVersion("1.0");
            request.setData(ReflectUtil.convertMapToDataStr(data));

            MtopProvider.getInstance().build(request, MtopProvider.getTtid())
                    .addListener(new ReservationPushCallback(this)).asyncRequest();
            ReservationUTUtils.clickViewUT(ReservationUTUtils.pageName, ReservationUTUtils.spmAB, "popup.push", "button-popup-push");
            ToastHelper.openNotificationSettings(context);
            if (getView() != null) {
                // Zero alpha hides the content while the fragment stays attached; on return from
                // settings, onResume sees clicked and dismisses it.
                getView().setAlpha(0);
            }
        } else if (v.getId() == R.id.noti_setting_bt2) {
            ReservationUTUtils.clickViewUT(ReservationUTUtils.pageName, ReservationUTUtils.spmAB, "popup.calendar", "button-popup-calendar");
            CalendarHelper.getInstance().tryWriteCalendar(context);
            if (getView() != null) {
                getView().setAlpha(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the flags in onCreateDialog, back presses and outside touches cannot close
        // the dialog; only the close button or the onResume path can.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.NoticeSettingDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            Window w = dialog.getWindow();
            // The transparent window background lets only the inflated layout draw, centred on
            // screen.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.CENTER;
            w.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        return inflater.inflate(R.layout.yk_reservation_dialog_calendar_view, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismiss(getDialog());
            dismissListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clicked) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.fl_close).setOnClickListener(this);

        TextView pushText = view.findViewById(R.id.noti_setting_bt1);
        TextView calendarText = view.findViewById(R.id.noti_setting_bt2);
        YKImageView bgImage = view.findViewById(R.id.noti_setting_bg);
        bgImage.setImageUrl("https://img.cdn.example/tfs/notice-setting-bg-560-380.png");
        // When enabled the button gets this listener and the prompt text; when disabled it gets no
        // listener and shows the text for an already granted permission. The calendar button below
        // follows the same rule.
        if (pushEnabled) {
            pushText.setEnabled(true);
            pushText.setOnClickListener(this);
            pushText.setTextColor(-14375425);
            pushText.setText(context.getResources().getString(R.string.open_push_permission));
        } else {
            pushText.setEnabled(false);
            pushText.setTextColor(1713677823);
            pushText.setText(context.getResources().getString(R.string.has_open_push_permission));
        }

        if (calendarEnabled) {
            calendarText.setEnabled(true);
            calendarText.setOnClickListener(this);
            calendarText.setTextColor(-14375425);
            calendarText.setText(context.getResources().getString(R.string.open_calendar_permission));
        } else {
            calendarText.setEnabled(false);
            calendarText.setTextColor(1713677823);
            calendarText.setText(context.getResources().getString(R.string.has_open_calendar_permission));
        }
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing after the state is saved or the manager is destroyed would make the fragment
            // commit fail, so the call returns early; any other throwable is printed and
            // swallowed.
            if (manager.isStateSaved() || manager.isDestroyed()) return;
            super.show(manager, tag);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
