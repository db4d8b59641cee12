package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scroll comment shown as one line of text (built off the main thread by
 * app.scroll.card.CommentTextLoader, which posts it to uiHandler as what 0).
 */
public class ScrollCommentTextCardView extends LinearLayout {
    public final TextView textView;
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                textView.setText(msg.obj instanceof CharSequence ? (CharSequence) msg.obj : "");
            }
        }
    };

    public ScrollCommentTextCardView(Context context) {
        this(context, null);
    }

    public ScrollCommentTextCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(0xFFFFFFFF);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
