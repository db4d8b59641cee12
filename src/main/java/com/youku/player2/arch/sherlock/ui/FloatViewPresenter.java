package com.youku.player2.arch.sherlock.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.player.debug.sherlock.PlayerFlags;
import app.core.player.debug.sherlock.adapter.PlayerAdapterFactory;
import app.core.player.debug.sherlock.items.StreamItem;
import app.core.player.debug.sherlock.tabs.FloatTabAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The pages of the player debug float window: the items grid (page 0), the plugin log (page 1)
 * and the user behaviour log (page 2), under a tab layout.
 */
public class FloatViewPresenter {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Context context;
    public List<String> tabTitles;
    public List<View> tabViews;
    public FloatTabAdapter tabAdapter;
    public ItemAdapter itemAdapter;
    public LogAdapter pluginLogAdapter;
    public LogAdapter behaviorLogAdapter;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Redraws the open window's pages on the main thread (nothing when no window was made). */
    public static void refresh() {
        final FloatViewPresenter presenter = PlayerFlags.getInstance().floatViewPresenter;
        if (presenter == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    presenter.refreshPage(i);
                }
            }
        });
    }

    /** Redraws one page: 0 items, 1 plugin log, 2 behaviour log. */
    public void refreshPage(int position) {
        RecyclerView.Adapter<?> adapter = position == 0 ? itemAdapter
                : position == 1 ? pluginLogAdapter : position == 2 ? behaviorLogAdapter : null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static TextView newTextView(Context context, float sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /** A cell showing one item as its name over its value; a tap is passed to the click listener. */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final View.OnClickListener clickListener;
        public List<StreamItem> items;

        public ItemAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newTextView(parent.getContext(), 11f)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StreamItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.name + "\n" + item.value);
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    /** One log line per row: the plugin log for pluginLogAdapter, else the behaviour log. */
    public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<String> lines() {
            return this == pluginLogAdapter ? PlayerAdapterFactory.pluginLogs : PlayerAdapterFactory.behaviorLogs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newTextView(parent.getContext(), 10f)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            List<String> lines = lines();
            synchronized (lines) {
                ((TextView) holder.itemView).setText(position < lines.size() ? lines.get(position) : "");
            }
        }

        @Override
        public int getItemCount() {
            List<String> lines = lines();
            synchronized (lines) {
                return lines.size();
            }
        }
    }
}
