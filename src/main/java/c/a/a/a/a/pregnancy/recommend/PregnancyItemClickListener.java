/*
 * Handles clicks on a pregnancy recommendation item. When the holder has an action, it routes it
 * through ActionRouter2 with the holder's service; a tap on an item without an action does
 * nothing.
 */
package c.a.a.a.a.pregnancy.recommend;

import android.view.View;

import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.view.BabyPregnancyRecommendItemViewHolder;

import app.action.ActionRouter2;

public class PregnancyItemClickListener implements View.OnClickListener {

    public final BabyPregnancyRecommendItemViewHolder holder;

    public PregnancyItemClickListener(BabyPregnancyRecommendItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.action != null) {
            ActionRouter2.doAction(holder.service, holder.action);
        }
    }
}
