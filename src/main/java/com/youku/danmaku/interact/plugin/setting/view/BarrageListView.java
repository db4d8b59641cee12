package com.youku.danmaku.interact.plugin.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.util.ListUtils;

/**
 * The settings panel's page listing the danmaku now on screen, each with its like count. It shows
 * an empty note instead while there is none; the back key closes the page through its callback.
 */
public class BarrageListView extends FrameLayout {

    /** Told when the user leaves the list page. */
    public interface StatusCallback {
        void onBack();
    }

    /** The views of one row. */
    public static class ItemHolder {
        public TextView contentView;
        public TextView likeView;
    }

    /** Rows of the danmaku in items. */
    public class BarrageAdapter extends BaseAdapter {
        public List<BaseDanmaku> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public BaseDanmaku getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                int padding = dp(12);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                holder = new ItemHolder();
                holder.contentView = new TextView(getContext());
                holder.contentView.setTextColor(Color.WHITE);
                row.addView(holder.contentView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                holder.likeView = new TextView(getContext());
                holder.likeView.setTextColor(Color.LTGRAY);
                row.addView(holder.likeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            BaseDanmaku danmaku = getItem(position);
            holder.contentView.setText(danmaku.text);
            holder.likeView.setText(ListUtils.formatCount(danmaku.mVoteCount));
            return convertView;
        }
    }

    public final ListView listView;
    public final TextView emptyView;
    /** The session of the danmaku listed (report names, video). */
    public DanmakuSession config;
    /** Animation played on a like in the list. */
    public String likeSvgaUrl = "";
    public StatusCallback statusCallback;
    /** The list takes the touches while it has rows. */
    private boolean empty = true;

    public BarrageListView(Context context) {
        this(context, null);
    }

    public BarrageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("当前暂无弹幕");
        emptyView.setTextColor(Color.LTGRAY);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setFocusableInTouchMode(true);
        setEmptyState(true);
    }

    public void setStatusCallback(StatusCallback callback) {
        this.statusCallback = callback;
    }

    /** Shows the empty note (true) or the list (false). */
    public void setEmptyState(boolean empty) {
        this.empty = empty;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void setLikeSvgaUrl(String url) {
        this.likeSvgaUrl = url == null ? "" : url;
    }

    public boolean shouldConsumeTouch() {
        return !empty;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && statusCallback != null && getVisibility() == View.VISIBLE) {
            statusCallback.onBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
