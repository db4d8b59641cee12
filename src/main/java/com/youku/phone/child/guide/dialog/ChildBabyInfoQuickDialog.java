package com.youku.phone.child.guide.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

/** Asks whether to fill in the baby's info: "fill in" opens the edit dialog, "later" closes. */
public class ChildBabyInfoQuickDialog extends ChildBabyDialogBase {

    public ChildBabyInfoQuickDialog(final Activity activity, final ChannelEnterRequest request) {
        super(activity);
        LinearLayout root = column(activity);
        TextView title = new TextView(activity);
        title.setText("\u586b\u5199\u5b9d\u8d1d\u4fe1\u606f\uff0c\u63a8\u8350\u66f4\u5408\u9002\u7684\u5185\u5bb9");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        Button fill = new Button(activity);
        fill.setText("\u53bb\u586b\u5199");
        fill.setOnClickListener(v -> {
            dismiss();
            activity.getWindow().getDecorView().post(() -> AppUtils2.showBabyInfoEditDialog(activity, request));
        });
        root.addView(fill);
        Button later = new Button(activity);
        later.setText("\u7a0d\u540e");
        later.setOnClickListener(v -> dismiss());
        root.addView(later);
        setContentView(root);
    }
}
