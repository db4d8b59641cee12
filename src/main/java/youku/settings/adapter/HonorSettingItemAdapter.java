/*
 * Adapts a flat list of SettingItem rows to a RecyclerView. Each item's uiType picks the holder
 * and layout: 10 is a header, 12 a normal row, 14 and 15 subtitle-style rows. Binding passes the
 * item, its position and the total count. Every created holder gets the adapter's listener as its
 * callback.
 */
package youku.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.holder.SettingBaseItemHolder;
import com.youku.android.youkusetting.holder.SettingItemViewHolder;
import com.youku.android.youkusetting.holder.SettingSubtitleItemViewHolder;
import com.youku.android.youkusetting.holder.SettingTaoPPItemViewHolder;
import com.youku.android.youkusetting.holder.SeviceItemHeaderViewHolder;

import youku.settings.callback.SettingActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class HonorSettingItemAdapter extends RecyclerView.Adapter {
    /**
     * This list is not set by the constructor and must be assigned before the RecyclerView queries
     * the adapter.
     */
    public List<SettingItem> items;
    /**
     * The constructor does not take the listener. It must be set before holders are created, or
     * they keep a null callback.
     */
    public SettingActionListener listener;
    /**
     * The activity is held weakly, so holders may receive null once it has been collected.
     */
    public WeakReference<Activity> activityRef = null;

    public HonorSettingItemAdapter(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        return this.items.get(position).uiType;
    }

    /**
     * Each holder must be a SettingBaseItemHolder. Position and count are passed with the item,
     * for example position 0 of 5.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingBaseItemHolder) holder).bind(this.items.get(position), position, getItemCount());
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity;
        SettingBaseItemHolder holder = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        } else {
            activity = null;
        }
        // Only types 10, 12, 14 and 15 create a holder; any other uiType leaves holder null.
        switch (viewType) {
            case 10:
                try {
                    holder = new SeviceItemHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_header_honor, parent, false));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 12:
                try {
                    holder = new SettingItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_hornor_normal, parent, false), activity);
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 14:
                try {
                    // Types 14 and 15 inflate the same layout but use different holder classes.
                    holder = new SettingTaoPPItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_subtitle_item_honor, parent, false), activity);
                    break;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    break;
                }
            case 15:
                try {
                    holder = new SettingSubtitleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_subtitle_item_honor, parent, false), activity);
                    break;
                } catch (Exception e222) {
                    e222.printStackTrace();
                    break;
                }
        }
        // A null holder, from an unhandled type or a failed inflation, is returned without a
        // callback.
        if (holder != null) {
            holder.callback = this.listener;
        }
        return holder;
    }
}
