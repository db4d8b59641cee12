package com.youku.laifeng.usercard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The user card of a live room user, opened over the room: who the target user is, in which room.
 * Callers pass the room, its anchor, the target user and the screen as extras.
 */
public class NewUserCardActivity extends Activity {
    public long roomId;
    public long roomAnchorId;
    public long targetUserId;
    public long screenId;
    public boolean needHost;

    /** Opens the card of targetUserId in room roomId (anchor roomAnchorId). */
    public static void launch(Context context, long roomId, long roomAnchorId, int roomType, long targetUserId,
                              String reportContent, long screenId, boolean needHost) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewUserCardActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("room_anchor_id", roomAnchorId);
        intent.putExtra("room_type", (long) roomType);
        intent.putExtra("target_user_id", targetUserId);
        intent.putExtra("report_content", reportContent);
        intent.putExtra("isRoomIN", true);
        if (screenId != 0L) {
            intent.putExtra("screenId", screenId);
        }
        intent.putExtra("needHost", needHost);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.getLongExtra("room_id", 0L);
        roomAnchorId = intent.getLongExtra("room_anchor_id", 0L);
        targetUserId = intent.getLongExtra("target_user_id", 0L);
        screenId = intent.getLongExtra("screenId", 0L);
        needHost = intent.getBooleanExtra("needHost", false);
        TextView card = new TextView(this);
        card.setGravity(Gravity.CENTER);
        card.setText(String.valueOf(targetUserId));
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(card);
    }
}
