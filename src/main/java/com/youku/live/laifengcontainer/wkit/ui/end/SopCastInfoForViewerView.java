package com.youku.live.laifengcontainer.wkit.ui.end;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.laifengcontainer.wkit.ui.end.model.SopCastInfo;

import java.util.Map;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import live.room.home.grid.CloseClickListener;
import live.room.home.grid.EnterRoomClickListener;
import live.room.home.grid.OnEnterRoomListener;
import live.room.home.grid.SopCastInfoCallback;

/**
 * The end page a viewer sees when a broadcast is over: the anchor,
 * the broadcast's figures, a button to enter the room again (enterRoomListener) and a close button
 * that finishes the activity. Built in code; refreshView shows sopCastInfo, requestInfo reloads it.
 */
public class SopCastInfoForViewerView extends FrameLayout {
    public final Activity activity;
    public SopCastInfo sopCastInfo;
    public OnEnterRoomListener enterRoomListener;

    public final TUrlImageView anchorAvatar;
    public final TextView anchorName;
    public final TextView statText;
    public final TextView fanText;
    public final TextView enterButton;
    public final ImageView closeButton;

    public SopCastInfoForViewerView(Activity activity, SopCastInfo info) {
        super(activity);
        this.activity = activity;
        this.sopCastInfo = info != null ? info : new SopCastInfo();
        Context context = activity;
        setBackgroundColor(Color.BLACK);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int avatarSize = (int) (72 * getResources().getDisplayMetrics().density);
        anchorAvatar = new TUrlImageView(context);
        content.addView(anchorAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        anchorName = newText(context, 16);
        content.addView(anchorName);
        statText = newText(context, 13);
        content.addView(statText);
        fanText = newText(context, 13);
        content.addView(fanText);
        enterButton = newText(context, 15);
        enterButton.setText("进入直播间");
        content.addView(enterButton);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeButton, new LayoutParams(avatarSize / 2, avatarSize / 2, Gravity.TOP | Gravity.END));

        enterButton.setOnClickListener(new EnterRoomClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        refreshView();
    }

    private static TextView newText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setOnEnterRoomListener(OnEnterRoomListener listener) {
        this.enterRoomListener = listener;
    }

    /** Shows the anchor, the figures (length as h:mm:ss) and the follow state of sopCastInfo. */
    public void refreshView() {
        SopCastInfo info = sopCastInfo;
        if (info.anchor != null) {
            anchorName.setText(info.anchor.nickName);
            if (info.anchor.faceUrl != null) {
                anchorAvatar.setImageUrl(info.anchor.faceUrl);
            }
        }
        if (info.stat != null) {
            long seconds = info.stat.time / 1000;
            String length = String.format(java.util.Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            statText.setText("观看人数 " + info.stat.uv + "  直播时长 " + length + "\n星币 " + info.stat.coinNum
                    + "  人气 " + info.stat.popularNum);
        }
        fanText.setText(info.user != null && info.user.isFan ? "已关注" : "");
        fanText.setVisibility(info.user != null && info.user.isFan ? View.VISIBLE : View.GONE);
        enterButton.setVisibility(info.roomId != null ? View.VISIBLE : View.GONE);
    }

    /** Reloads the figures and follow state from url; SopCastInfoCallback merges them and refreshes. */
    public void requestInfo(String url, Map<String, String> params) {
        LFHttpClient.getInstance().getAsync(activity, url, params, new SopCastInfoCallback(this));
    }
}
