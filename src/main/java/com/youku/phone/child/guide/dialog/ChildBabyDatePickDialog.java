package com.youku.phone.child.guide.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.youku.phone.child.dto.BabyInfoDTO;

import java.util.Locale;

import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

/** Picks the baby's birthday (not after today) and saves it into the baby info. */
public class ChildBabyDatePickDialog extends ChildBabyDialogBase {

    public final ChannelEnterRequest request;

    public ChildBabyDatePickDialog(Activity activity, ChannelEnterRequest request) {
        super(activity);
        this.request = request;
        LinearLayout root = column(activity);
        final DatePicker picker = new DatePicker(activity);
        picker.setMaxDate(System.currentTimeMillis());
        root.addView(picker);
        Button confirm = new Button(activity);
        confirm.setText("\u786e\u5b9a");
        confirm.setOnClickListener(v -> {
            BabyInfoDTO info = AppUtils2.getBabyInfo() != null ? AppUtils2.getBabyInfo() : new BabyInfoDTO();
            info.setBirthday(formatDate(picker));
            saveFor(request, info);
            dismiss();
        });
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            notifyDismissed(request);
        }
    }

    static String formatDate(DatePicker picker) {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
