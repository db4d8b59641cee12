package com.youku.onefeed.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import app.core.arch.item.ComponentItem;
import app.log3.DimenUtils;

/**
 * The row shown over a finished video: a replay button and, when the item has a share link, a
 * share button that hands the title and link to the system share sheet.
 */
public class FeedDiscoverPlayOverShareView extends LinearLayout {

    private static final int BUTTON_WIDTH_DP = 64;
    private static final int BUTTON_COUNT = 2;

    public final TextView replayView;
    public final TextView shareView;
    public ComponentItem item;
    public boolean showOverView = true;
    public int position;
    public String pageType;

    public FeedDiscoverPlayOverShareView(Context context) {
        this(context, null);
    }

    public FeedDiscoverPlayOverShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        replayView = addButton(context, "重播");
        shareView = addButton(context, "分享");
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private TextView addButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        addView(button, new LayoutParams(DimenUtils.dpToPx(BUTTON_WIDTH_DP), LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** The widest the row gets, in pixels: all its buttons side by side. */
    public int getShareOverViewMaxWidth() {
        return DimenUtils.dpToPx(BUTTON_WIDTH_DP) * BUTTON_COUNT;
    }

    public void setReplayClickListener(OnClickListener listener) {
        replayView.setOnClickListener(listener);
    }

    /** Binds the finished item; the share button shows only over the view and with a link. */
    public void bindData(ComponentItem item, boolean showOverView, int position, String pageType) {
        this.item = item;
        this.showOverView = showOverView;
        this.position = position;
        this.pageType = pageType;
        shareView.setVisibility(showOverView && !TextUtils.isEmpty(getShareLink()) ? VISIBLE : GONE);
    }

    private FeedItemValue getValue() {
        Object property = item == null ? null : item.getProperty();
        return property instanceof FeedItemValue ? (FeedItemValue) property : null;
    }

    private String getShareLink() {
        FeedItemValue value = getValue();
        return value == null ? null : value.shareLink;
    }

    /** Opens the system share sheet with the item's title and share link. */
    public void share() {
        String link = getShareLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        FeedItemValue value = getValue();
        String text = TextUtils.isEmpty(value.title) ? link : value.title + " " + link;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooser);
    }
}
