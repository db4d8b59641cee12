package com.youku.phone.child.guide.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.youku.phone.child.dto.BabyInfoDTO;

import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

/** Edits the baby's gender (1 boy, 2 girl) and birthday, and saves them into the baby info. */
public class ChildBabyInfoEditDialog extends ChildBabyDialogBase {

    public final ChannelEnterRequest request;

    public ChildBabyInfoEditDialog(Activity activity, ChannelEnterRequest request) {
        super(activity);
        this.request = request;
        LinearLayout root = column(activity);
        final RadioGroup gender = new RadioGroup(activity);
        gender.setOrientation(LinearLayout.HORIZONTAL);
        final RadioButton boy = new RadioButton(activity);
        boy.setText("\u7537\u5b69");
        boy.setId(android.view.View.generateViewId());
        final RadioButton girl = new RadioButton(activity);
        girl.setText("\u5973\u5b69");
        girl.setId(android.view.View.generateViewId());
        gender.addView(boy);
        gender.addView(girl);
        BabyInfoDTO current = AppUtils2.getBabyInfo();
        if (current != null && current.getGender() == 2) {
            girl.setChecked(true);
        } else {
            boy.setChecked(true);
        }
        root.addView(gender);
        final DatePicker picker = new DatePicker(activity);
        picker.setMaxDate(System.currentTimeMillis());
        final int initYear = picker.getYear();
        final int initMonth = picker.getMonth();
        final int initDay = picker.getDayOfMonth();
        root.addView(picker);
        Button save = new Button(activity);
        save.setText("\u4fdd\u5b58");
        save.setOnClickListener(v -> {
            BabyInfoDTO info = AppUtils2.getBabyInfo() != null ? AppUtils2.getBabyInfo() : new BabyInfoDTO();
            boolean isGirl = gender.getCheckedRadioButtonId() == girl.getId();
            info.setGender(isGirl ? 2 : 1);
            info.setGenderText(isGirl ? "\u5973\u5b69" : "\u7537\u5b69");
            boolean dateChanged = picker.getYear() != initYear || picker.getMonth() != initMonth
                    || picker.getDayOfMonth() != initDay;
            if (current == null || dateChanged) {
                info.setBirthday(ChildBabyDatePickDialog.formatDate(picker));
            }
            saveFor(request, info);
            dismiss();
        });
        root.addView(save);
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
}
