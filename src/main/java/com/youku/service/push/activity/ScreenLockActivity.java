package com.youku.service.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.push.notify.util.PushMsgStore;
import core.base.push.impl.utils.PendingPushHolder;

import com.youku.service.push.PushMsg;

/**
 * Shows the pending lock-screen push (PendingPushHolder.pushMsg, msgStyle 1) over the lock screen
 * when the screen goes off: its title and description; a tap opens it (as a notification click
 * does), a tap outside closes it. Once shown the message is recorded in PushMsgStore so it shows once.
 */
public class ScreenLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        final PushMsg msg = PendingPushHolder.pushMsg;
        if (msg == null || TextUtils.isEmpty(msg.mid)) {
            finish();
            return;
        }
        PushMsgStore.getInstance(this).add(msg.mid);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(msg.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        TextView desc = new TextView(this);
        desc.setText(!TextUtils.isEmpty(msg.desc) ? msg.desc : msg.content);
        desc.setTextColor(Color.DKGRAY);
        desc.setTextSize(14);
        card.addView(title);
        card.addView(desc);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("PushMsg", msg);
                intent.putExtra("action", "IMG");
                EmptyPushActivity.handleClick(ScreenLockActivity.this, intent);
                finish();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = padding;
        root.addView(card, params);
        setContentView(root);
        PendingPushHolder.pushMsg = null;
    }
}
