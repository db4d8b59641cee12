package com.youku.live.dago.widgetlib.view.management;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import java.util.List;

/**
 * The room manager's actions on one user of a live room, opened from the user card: one row per
 * action of the manage data, then a cancel row. A tap on an action closes the dialog and hands the
 * action, with the room and the target user bound by {@link #bindRoom}, to the listener.
 */
public class LiveManageDialog extends Dialog {

    public interface Listener {
        void onManageAction(String roomId, String targetId, String action);
    }

    /** The actions offered, as their labels. */
    public final List<String> manageData;
    public String roomId;
    public String targetId;
    public Listener listener;

    public LiveManageDialog(Context context, List<String> manageData) {
        super(context);
        this.manageData = manageData;
    }

    public void bindRoom(String roomId, String targetId) {
        this.roomId = roomId;
        this.targetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (manageData != null) {
            for (final String action : manageData) {
                addRow(content, action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onManageAction(roomId, targetId, action);
                        }
                    }
                });
            }
        }
        addRow(content, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dago_pgc_user_card_bottom_anim);
        }
    }

    private void addRow(LinearLayout content, String text, View.OnClickListener clickListener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(clickListener);
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
