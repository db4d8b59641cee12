/*
 * Adapts a list of setting containers to a RecyclerView, one row per container. Each container's
 * uiType selects the holder: 516 is a logout row, 517 a header, and every other value a nested
 * list holder built with the activity. Binding hands the holder the container's inner items, and
 * every created holder gets the shared SettingActionListener.
 */
package youku.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingContainerItem;
import com.youku.android.youkusetting.holder.SettingItemContainerBaseHolder;
import com.youku.android.youkusetting.holder.SettingItemHeaderViewHolder;
import com.youku.android.youkusetting.holder.SettingItemRvHolder;
import com.youku.android.youkusetting.holder.SeviceItemLogoutViewHolder;

import youku.settings.callback.SettingActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ContainerItemAdapter extends RecyclerView.Adapter {
    /**
     * The activity is held weakly so the adapter does not keep it alive. If it has been collected,
     * nested holders receive null.
     */
    public WeakReference<Activity> activityRef;
    public SettingActionListener listener;
    /**
     * The constructor does not set this list, so it must be assigned before the RecyclerView asks
     * for the count or binds rows.
     */
    public List<SettingContainerItem> items;

    public ContainerItemAdapter(SettingActionListener listener, Activity activity) {
        this.activityRef = null;
        this.listener = listener;
        this.activityRef = new WeakReference(activity);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        return this.items.get(position).uiType;
    }

    /**
     * Each holder must be a SettingItemContainerBaseHolder; it receives only the container's inner
     * item list, not the position.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingItemContainerBaseHolder) holder).bind(this.items.get(position).items);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        }
        SettingItemContainerBaseHolder holder = null;
        switch (viewType) {
            case 516:
                try {
                    holder = new SeviceItemLogoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_logout_hornor, parent, false));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 517:
                try {
                    holder = new SettingItemHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_header_honor, parent, false));
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            // Any type other than 516 or 517 becomes a nested list row, so an unknown uiType still
            // gets a holder.
            default:
                try {
                    holder = new SettingItemRvHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_rv_hornor, parent, false), activity);
                    break;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    break;
                }
        }
        // An inflation failure is only printed and leaves holder null, which is then returned to
        // the RecyclerView as is.
        if (holder != null) {
            holder.setCallback(this.listener);
        }
        return holder;
    }
}
