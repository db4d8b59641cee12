/*
 * Adapts a flat list of SettingItem rows to a RecyclerView. Each item's uiType chooses the holder
 * and layout: 10 header, 11 push button, 12 normal row, 13 logout, 14 and 15 subtitle-style rows.
 * Binding hands each holder only its item. Every created holder receives the listener given to the
 * constructor.
 */
package youku.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.holder.SettingBaseHolder;
import com.youku.android.youkusetting.holder.SettingItemHolder;
import com.youku.android.youkusetting.holder.SettingItemPushButton;
import com.youku.android.youkusetting.holder.SettingSubtitleItemHolder;
import com.youku.android.youkusetting.holder.SettingTaoPPHolder;
import com.youku.android.youkusetting.holder.SeviceItemHeader;
import com.youku.android.youkusetting.holder.SeviceItemLogoutHolder;

import youku.settings.callback.SettingActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class SettingItemAdapter extends RecyclerView.Adapter {
    /**
     * The activity is held weakly; holders that take one get null once it has been collected.
     */
    public WeakReference<Activity> activityRef;
    public SettingActionListener listener;
    /**
     * This list is not set by the constructor, so it must be assigned before the RecyclerView asks
     * for the count or binds.
     */
    public List<SettingItem> items;

    public SettingItemAdapter(SettingActionListener listener, Activity activity) {
        this.activityRef = null;
        this.listener = listener;
        this.activityRef = new WeakReference(activity);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // The item's uiType doubles as the RecyclerView view type, so it must be one of the values
        // handled in onCreateViewHolder.
        return this.items.get(position).uiType;
    }

    /**
     * Each holder must be a SettingBaseHolder; it gets the item alone, with no position or count.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingBaseHolder) holder).bind(this.items.get(position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity;
        SettingBaseHolder holder = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        } else {
            activity = null;
        }
        // Types 10 and 13 build holders without the activity. Types 11, 12, 14 and 15 pass it
        // through.
        switch (viewType) {
            case 10:
                try {
                    holder = new SeviceItemHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_header, parent, false));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 11:
                try {
                    holder = new SettingItemPushButton(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_button, parent, false), activity);
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 12:
                try {
                    holder = new SettingItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false), activity);
                    break;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    break;
                }
            case 13:
                try {
                    holder = new SeviceItemLogoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_logout, parent, false));
                    break;
                } catch (Exception e222) {
                    e222.printStackTrace();
                    break;
                }
            case 14:
                try {
                    // Type 14 uses its own subtitle layout, separate from the one used for type
                    // 15.
                    holder = new SettingTaoPPHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.st_item_subtitle, parent, false), activity);
                    break;
                } catch (Exception e2222) {
                    e2222.printStackTrace();
                    break;
                }
            case 15:
                try {
                    holder = new SettingSubtitleItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_subtitle_item, parent, false), activity);
                    break;
                } catch (Exception e22222) {
                    e22222.printStackTrace();
                    break;
                }
        }
        // An unhandled type or a failed inflation leaves holder null. It is returned without a
        // callback.
        if (holder != null) {
            holder.callback = this.listener;
        }
        return holder;
    }
}
