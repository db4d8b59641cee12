/*
 * Renders the pregnancy tab strip and switches tabs on tap. Each row shows one tab name and looks
 * selected when its selectedFlags entry is true. onClick reads the row index from the view tag set
 * during binding and updates the presenter's static selectedIndex and flag array. It then pushes
 * the flags back here and the new tab's items into the item adapter, refreshing both lists.
 */
package c.a.a.a.a.pregnancy.recommend;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract.BabyPregnancyRecommendContract$Model;
import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.presenter.BabyPregnancyRecommendPresenter;
import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.presenter.BabyPregnancyRecommendPresenter$TabClickListener;
import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.view.BabyPregnancyRecommendTabItemViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.Arrays;

public class PregnancyTabAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final String TAG = PregnancyTabAdapter.class.getSimpleName();

    public IService service;
    public Context context;

    /**
     * This array parallels tabNames, with selectedFlags[i] marking tab i as selected. It must be
     * at least as long as tabNames when rows are bound.
     */
    public Boolean[] selectedFlags;
    public ArrayList<String> tabNames;
    public TabSelectListener tabSelectListener;

    public PregnancyTabAdapter(IService service) {
        this.service = service;
    }

    /**
     * The interface has no methods. onClick only works when the listener is the presenter's
     * TabClickListener, because it casts to that type.
     */
    public interface TabSelectListener {
    }

    @Override
    public int getItemCount() {
        return tabNames != null ? tabNames.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BabyPregnancyRecommendTabItemViewHolder baseItemViewHolder =
                (BabyPregnancyRecommendTabItemViewHolder) holder;
        if (tabNames != null && tabNames.size() > position) {
            // The tag carries the position that onClick reads to know which tab was tapped.
            // Setting it on every bind makes a recycled row report its new position.
            baseItemViewHolder.itemView.setTag(position);
            String tab = tabNames.get(position);
            Boolean[] flags = selectedFlags;
            baseItemViewHolder.tabView.setText(tab);
            // Selected and unselected tabs differ both in the view's selected state and in text
            // color.
            if (flags[position]) {
                baseItemViewHolder.tabView.setSelected(true);
                baseItemViewHolder.tabView.setTextColor(Color.parseColor("#7F000000"));
            } else {
                baseItemViewHolder.tabView.setSelected(false);
                baseItemViewHolder.tabView.setTextColor(Color.parseColor("#7FFFFFFF"));
            }
        } else if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag(TAG, "onBindViewHolder item is empty " + position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onCreateViewHolder");
        }
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.vase_component_baby_pregnancy_tab, parent, false);
        // This adapter is the single listener for every row; rows are told apart by their tags.
        v.setOnClickListener(this);
        return new BabyPregnancyRecommendTabItemViewHolder(v, service);
    }

    @Override
    public void onClick(View view) {
        if (tabSelectListener != null) {
            // This unboxes the Integer tag set in onBindViewHolder.
            int index = (Integer) view.getTag();
            BabyPregnancyRecommendPresenter$TabClickListener listener =
                    (BabyPregnancyRecommendPresenter$TabClickListener) tabSelectListener;
            // switch tabs only when another one was tapped
            if (BabyPregnancyRecommendPresenter.selectedIndex != index) {
                // Example: with three tabs and tab 0 selected, tapping tab 2 sets selectedIndex to
                // 2, clears every flag, sets flags[2], and loads the model's items at index 2.
                BabyPregnancyRecommendPresenter.selectedIndex = index;
                Arrays.fill(listener.this$0.selectedFlags, Boolean.FALSE);
                BabyPregnancyRecommendPresenter presenter = listener.this$0;
                Boolean[] flags = presenter.selectedFlags;
                flags[index] = Boolean.TRUE;
                PregnancyTabAdapter tabAdapter = presenter.tabAdapter;
                // The tab adapter receives the presenter's own array, so both hold one shared flag
                // array.
                tabAdapter.selectedFlags = flags;
                tabAdapter.notifyDataSetChanged();
                presenter.items = presenter.mModel.getItemsAt(index);
                PregnancyRecommendAdapter itemAdapter = presenter.adapter;
                itemAdapter.items = presenter.items;
                itemAdapter.notifyDataSetChanged();
            }
        }
    }
}
