/*
 * Shows the recommendation items of the selected pregnancy tab, each bound into a
 * BabyPregnancyRecommendItemViewHolder. The tab adapter's click handler replaces items from
 * outside and calls notifyDataSetChanged, so the count always follows the current list. A null
 * list shows nothing.
 */
package c.a.a.a.a.pregnancy.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.view.BabyPregnancyRecommendItemViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.List;

public class PregnancyRecommendAdapter extends RecyclerView.Adapter {
    public static final String TAG = "a";

    public IService service;

    public List<BasicItemValue> items;
    public Context context;

    public PregnancyRecommendAdapter(IService service) {
        this.service = service;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BabyPregnancyRecommendItemViewHolder baseItemViewHolder = (BabyPregnancyRecommendItemViewHolder) holder;
        // A position past the end of the list leaves the holder unbound instead of failing. The
        // miss is logged only in debug builds.
        if (items != null && items.size() > position) {
            baseItemViewHolder.bind(items.get(position));
        } else if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag(TAG, "onBindViewHolder item is empty " + position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onCreateViewHolder");
        }
        // The context is taken from the parent of the most recently created holder.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.vase_component_baby_pregnancy_item, parent, false);
        return new BabyPregnancyRecommendItemViewHolder(v, service);
    }

}
