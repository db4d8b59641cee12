package com.youku.live.dago.oneplayback.widget.endPage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The page shown over the live room once the live has ended: it names the anchor's room and
 * lets the user leave. The click goes to the EndPageCallback.
 */
public class EndPageView extends FrameLayout {

    /** Told when the end page is tapped; the arguments are the anchor id and the live id. */
    public interface EndPageCallback {
        default void onEndPageClick(long actorId, String liveId) {}
    }

    public TextView titleView;
    public EndPageCallback listener;
    public long actorId;
    public String liveId;

    public EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText("本场直播已结束");
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEndPageClick(actorId, liveId);
                }
            }
        });
    }

    public void setOnEndPageClickListener(EndPageCallback listener) {
        this.listener = listener;
    }

    public void setActorId(Long actorId) {
        this.actorId = actorId == null ? 0L : actorId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
