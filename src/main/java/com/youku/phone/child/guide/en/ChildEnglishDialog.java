package com.youku.phone.child.guide.en;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.phone.child.guide.dialog.ChildBabyDialogBase;

import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

/** Picks the child's English level (0 beginner to 3 advanced) and saves it into the baby info. */
public class ChildEnglishDialog extends AppCompatDialog {

    private static final String[] LEVELS = {"\u96f6\u57fa\u7840", "\u542f\u8499", "\u521d\u7ea7", "\u8fdb\u9636"};

    public final ChannelEnterRequest request;

    public ChildEnglishDialog(Activity activity, ChannelEnterRequest request) {
        super(activity);
        this.request = request;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("\u82f1\u8bed\u6c34\u5e73");
        root.addView(title);
        for (int i = 0; i < LEVELS.length; i++) {
            final int level = i;
            Button button = new Button(activity);
            button.setText(LEVELS[i]);
            button.setOnClickListener(v -> {
                BabyInfoDTO info = AppUtils2.getBabyInfo() != null ? AppUtils2.getBabyInfo() : new BabyInfoDTO();
                info.setEnglishLevel(level);
                ChildBabyDialogBase.saveFor(request, info);
                dismiss();
            });
            root.addView(button);
        }
        setContentView(root);
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            ChildBabyDialogBase.notifyDismissed(request);
        }
    }
}
