/*
 * Adapter that shows a list of TabData as rounded filter chips. The item count and each row come
 * directly from the tabs list. Binding sets each chip's name, selected state, background and text
 * colour from its tab. Selected tabs get a stroked background filled with the theme's button
 * colour, and the others get a plain rounded fill. A change to a tab's selected flag shows only
 * after the adapter is notified and the row is rebound.
 */
package app.home.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.starchat.TabData;
import com.youku.starchat.TabViewHolder;

import app.core.arch.model.ModuleComponent;
import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;

import java.util.List;

public class DlnaUtils extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public List<TabData> tabs;
    public LayoutInflater inflater;
    public ModuleComponent component;
    public GenericFragment fragment;
    public FilterListener listener;

    public DlnaUtils(Context context, List<TabData> tabs, ModuleComponent component, GenericFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.tabs = tabs;
        this.component = component;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates TabViewHolder instances
        // for this adapter.
        TabViewHolder viewHolder = (TabViewHolder) holder;
        TabData title = tabs.get(position);
        // The holder keeps the bound tab, so a click handler in the holder can tell which tab it
        // shows.
        viewHolder.tabData = title;
        viewHolder.textView.setText(title.name);
        viewHolder.textView.setSelected(title.selected);
        Drawable cornerDrawable;
        // Both branches use a corner radius of 15. Only the selected branch adds a border, whose
        // width comes from cornerRadius(1).
        if (title.selected) {
            int strokeRadius = CornerUtils.cornerRadius(1);
            cornerDrawable = CollectionUtils.createRoundBackground(CornerUtils.cornerRadius(15),
                    ThemeManager.getInstance()
                            .getColor("ykn_buttonFillColor"),
                    strokeRadius,
                    ThemeManager.getInstance()
                            .getColor("ykn_borderColor"));
        } else {
            cornerDrawable = CollectionUtils.createSolidBackground(CornerUtils.cornerRadius(15),
                    ThemeManager.getInstance()
                            .getColor("ykn_seconary_separator"));
        }
        viewHolder.textView.setBackground(cornerDrawable);
        int htmlColorFF222222 = CollectionUtils.getResColor(R.color.cr_5);
        // Selected chips use the fixed resource colour cr_5, and unselected ones follow the
        // theme's primary info colour.
        int color = !title.selected ? ThemeManager.getInstance()
                .getColor("ykn_primaryInfo") : htmlColorFF222222;
        viewHolder.textView.setTextColor(color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is not attached here because RecyclerView adds the item view itself. Passing
        // this adapter lets the holder reach back to it.
        return new TabViewHolder(inflater.inflate(R.layout.yk_comment_filter_item, parent, false), this);
    }

    public interface FilterListener {
    }
}
