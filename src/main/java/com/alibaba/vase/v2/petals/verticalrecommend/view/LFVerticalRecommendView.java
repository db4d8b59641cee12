/*
 * Card view that shows a rounded cover image, a name text and a label layer. The constructor looks
 * up the three child views by id and rounds the image corners. The presenter then calls the show
 * methods. Labels are handed to SubscriptLayoutView, which draws either one bottom-left label or a
 * default one.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.verticalrecommend.contract.LFVerticalRecommendContract$Presenter;
import com.alibaba.vase.v2.petals.verticalrecommend.contract.LFVerticalRecommendContract$View;
import com.alibaba.vase.v2.petals.verticalrecommend.model.LFSubscriptModel;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

import java.util.List;

public class LFVerticalRecommendView extends AbsView<LFVerticalRecommendContract$Presenter> implements LFVerticalRecommendContract$View<LFVerticalRecommendContract$Presenter> {

    public ImageView anchorImage;
    public TextView anchorName;
    public SubscriptLayoutView labelsLayout;

    public LFVerticalRecommendView(View view) {
        super(view);
        anchorImage = (ImageView) view.findViewById(R.id.iv_anchor_image);
        anchorName =  (TextView) view.findViewById(R.id.tv_anchor_name);
        labelsLayout = (SubscriptLayoutView) view.findViewById(R.id.lf_vertical_recommend_labels_layout);
        // The corner radius is 7, converted by ViewUtils.dp2px for this view's context.
        ViewUtils.setCornerRadius(anchorImage, ViewUtils.dp2px(getRenderView().getContext(), 7));
    }

    @Override
    public void showSubscriptModels(List<LFSubscriptModel> subscriptModels) {
        // Returns without doing anything if the label layout is not in the inflated view.
        if (labelsLayout == null) return;
        Log.e("LFVerticalRecommendView", "LFVerticalRecommendView mLabelsLayout.getChildCount()" + labelsLayout.getChildCount());
        // Old labels are removed first because the label layout only appends children. Without
        // this step, a rebound card would stack labels from earlier items.
        labelsLayout.removeAllViews();
        Log.e("LFVerticalRecommendView", "LFVerticalRecommendView mLabelsLayout.getChildCount()" + labelsLayout.getChildCount());
        labelsLayout.setVisibility(View.VISIBLE);
        // The layout is made visible and then filled. A null or empty list still produces the
        // default label.
        labelsLayout.setFixedSubscriptInfo(subscriptModels);
    }

    @Override
    public void showAnchorName(String name) {
        // An empty name clears the previous text.
        anchorName.setText(name);
    }

    @Override
    public void showCoverImage(String image) {
        // Only a TUrlImageView can load the URL. The feed background drawable shows while loading
        // and on error. An empty URL shows the feed background drawable.
        if (!TextUtils.isEmpty(image)) {
            if (anchorImage != null && (anchorImage instanceof TUrlImageView)) {
                ((TUrlImageView) anchorImage).setPlaceHoldImageResId(R.drawable.lf_drawable_feed_item_bg);
                ((TUrlImageView) anchorImage).setErrorImageResId(R.drawable.lf_drawable_feed_item_bg);
                ((TUrlImageView) anchorImage).setImageUrl(image);
            }
        } else if (anchorImage != null) {
            // The stored URL is cleared before the local drawable is set, so the image no longer
            // refers to an earlier item's address.
            if (anchorImage instanceof TUrlImageView) {
                ((TUrlImageView) anchorImage).setImageUrl(null);
            }
            anchorImage.setImageResource(R.drawable.lf_drawable_feed_item_bg);
        }
    }
}
