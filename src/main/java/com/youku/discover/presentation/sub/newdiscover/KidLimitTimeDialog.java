/*
 * Bottom sheet dialog for picking a child-mode time limit from a list of minute options. Callers
 * fill the public text fields and timeOptions before show, which turns the options into picker
 * labels, preselects the saved limit or the option at selectedIndexText, and sizes the window. The
 * picker listener keeps selectedTime current. Confirm hands it to the callback of the
 * LimitTimeListener set as listener, close reports a cancel, and both clear
 * ChildModeHelper.limitDialogShowing before dismissing.
 */
package com.youku.discover.presentation.sub.newdiscover;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.discover.util.DiscoverUtil;
import app.core.device.api.util.DeviceUtils;
import discover.settings.DiscoverSettings;
import discover.newdiscover.ui.DialogDismissListener;
import app.home.common.ChildModeHelper;
import app.home.common.LimitTimeListener;
import app.evnelor.util.EvneLorUtils;
import app.lib.stats.ad.internal.helper.AdStatsReporter;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.view.DialogRootLayout;
import com.youku.resource.widget.DatePickerView;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KidLimitTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be a LimitTimeListener at runtime, since onClick casts it to reach its callback; when
     * null, both buttons only dismiss.
     */
    public TimeDialogCallback listener;
    public interface TimeDialogCallback {
    }
    public KidLimitTimeDialog(Context context) {
        super(context, R.style.yk_BottomDialog);
        setContentView(R.layout.yk_child_mode_setting_time_dialog);
        rootLayout = findViewById(R.id.dialog_root_view);
        closeButton = findViewById(R.id.yk_setting_time_dialog_close);
        backgroundView = findViewById(R.id.view_bg);
        confirmButton = findViewById(R.id.yk_setting_time_dialog_confirm);
        titleView = findViewById(R.id.tv_child_dialog_title);
        tipsView = findViewById(R.id.tv_child_dialog_tips);
        timePicker = findViewById(R.id.yk_child_mode_setting_time_pick);
        timePicker.setDisplayCount(3);

        timePicker.setOnSelectListener(pickerListener);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rootLayout.setConfigListener(new DialogDismissListener(this));
        // Outside touches don't cancel, so the usual way out is the two buttons, which also notify
        // the callback.
        setCanceledOnTouchOutside(false);
        // Builds a top-to-bottom gradient from the two listed colors, rounded 16 dp on the top
        // corners only. Any failure is swallowed, and the view then keeps the background its
        // layout gave it.
        try {
            GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
            String colorString = "#3300AAFF,#0000AAFF";
            String[] colors = colorString.split(",");

            int[] parsedColors = new int[colors.length];
            for (int i = 0, length = colors.length; i < length; i++) {
                parsedColors[i] = DiscoverUtil.parseColor(colors[i], 0);
            }

            if (gradientOrientation == null) {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            GradientDrawable gradientDrawable = EvneLorUtils.createGradientDrawable(gradientOrientation, parsedColors, 0, 0, 0, 255);
            float radius = AdStatsReporter.dpToPx(16);
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two top corners are rounded.
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            backgroundView.setBackground(gradientDrawable);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.yk_setting_time_dialog_close) {
            if (null != listener) {
                LimitTimeListener limitTimeListener = (LimitTimeListener) listener;
                // Reset before the callback so the helper already sees the dialog as closed when
                // onCancel runs.
                ChildModeHelper.limitDialogShowing = false;
                ChildModeHelper.Callback2 callback = limitTimeListener.callback;
                if (callback != null) {
                    callback.onCancel();
                }
            }
            dismiss();
        } else if (viewId == R.id.yk_setting_time_dialog_confirm) {
            if (null != listener) {
                // This is the picker label, such as 30分钟 or 不限时, not the raw option value; it
                // stays null if nothing was preselected or picked.
                String time = selectedTime;
                LimitTimeListener limitTimeListener = (LimitTimeListener) listener;
                ChildModeHelper.limitDialogShowing = false;
                ChildModeHelper.Callback2 callback = limitTimeListener.callback;
                if (callback != null) {
                    callback.onSelected(time);
                }
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // Empty texts leave whatever the layout already shows.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(tipsText)) {
            tipsView.setText(tipsText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (timeOptions != null) {
            List<String> data = new ArrayList<>();
            Iterator iterator = timeOptions.iterator();
            while(iterator.hasNext()) {
                String item = (String)iterator.next();
                // The option inf becomes the no-limit label; any other value, such as 30, gets the
                // minutes suffix and becomes 30分钟.
                if ("inf".equals(item)) {
                    data.add("不限时");
                } else {
                    data.add(item + "分钟");
                }
            }
            timePicker.setData(data);
            String defaultTime = "";
            try {
                // A saved limit wins. Only when none is saved is selectedIndexText used as an
                // index into the labels: for example, 1 with options 15 and 30 picks 30分钟. A
                // non-numeric index or a failing settings read is swallowed and leaves no
                // preselection.
                defaultTime = DiscoverSettings.InstanceHolder.instance.getChildModeLimitTime();
                if (TextUtils.isEmpty(defaultTime)) {
                    int index = Integer.parseInt(selectedIndexText);
                    if (index >= 0 && index < data.size()) {
                        defaultTime = data.get(index);
                    }
                }
            } catch (Exception e) {
            }
            // selectedTime is seeded only here; with no options or no default it keeps its
            // previous value until the picker reports a pick.
            if (data.size() > 0 && !TextUtils.isEmpty(defaultTime)) {
                timePicker.setSelected(defaultTime);
                selectedTime = defaultTime;
            }
        }
        // Window attributes are changed after super.show. Zero decor padding lets the sheet reach
        // the edges, and it sits at the bottom: full width on phones, a fixed dimension width on
        // tablets.
        super.show();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = !DeviceUtils.isPad() ? WindowManager.LayoutParams.MATCH_PARENT : getContext().getResources().getDimensionPixelSize(R.dimen.yk_child_time_setting_panel_width);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }
    /**
     * Updates selectedTime with the picker's label on each user selection.
     */
    public DatePickerView.OnSelectListener pickerListener = new DatePickerView.OnSelectListener() {

        @Override
        public void onSelect(String text) {
            selectedTime = text;
        }
    };
    public String selectedTime;
    public DialogRootLayout rootLayout;
    public YKIconFontTextView closeButton;
    public View backgroundView;
    public TextView confirmButton;
    public TextView titleView;
    public TextView tipsView;
    public DatePickerView timePicker;
    public String titleText;
    public String tipsText;
    public String confirmText;
    /**
     * Index held as text, parsed only when no saved limit exists.
     */
    public String selectedIndexText;
    /**
     * Raw option values; when null, show skips the picker setup and preselection entirely.
     */
    public List<String> timeOptions;
}
