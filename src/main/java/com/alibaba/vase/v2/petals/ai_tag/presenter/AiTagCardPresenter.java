/*
 * Runs the tag card: the constructor attaches one adapter to the view's RecyclerView, and init
 * hands the adapter the model's tag list. init also shows the current selection, picks a light or
 * dark icon, binds exposure tracking and fades the card in. The adapter holds the same list the
 * model returned, so toggling an item on click changes the model's data directly and
 * getSelectedTags sees the change at once. Each click redraws the list, updates the shown
 * selection and sends a click event through trackSpm. HomeFeedRequest builds the parameters of a
 * home feed request from a trigger item and a channel code.
 */
package com.alibaba.vase.v2.petals.ai_tag.presenter;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;
import app.style.DimenStyleParser;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.columbus.request.BasicRequestBuilder;
import app.core.resource.util.DimenUtils;
import core.app.resource.theme.FeedModule;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Model;
import com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Presenter;
import com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$View;
import com.alibaba.vase.v2.petals.ai_tag.model.AiTagCardModel;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.List;

public class AiTagCardPresenter extends AbsPresenter<AiTagContract$Model, AiTagContract$View, ComponentItem> implements AiTagContract$Presenter<AiTagContract$Model, ComponentItem> {
    public TagAdapter tagAdapter = new TagAdapter();

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TagViewHolder(View view) {
            super(view);
        }
    }

    public AiTagCardPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // The adapter is set once here; init only replaces its list and notifies it, so each
        // rebinding reuses the same adapter.
        this.mView.getRecyclerView().setAdapter(this.tagAdapter);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // The adapter gets the model's own list object, so selection toggles made in the adapter
        // land in the model.
        this.tagAdapter.tags = this.mModel.getTags();
        this.tagAdapter.notifyDataSetChanged();
        this.mView.showTags(this.mModel.getSelectedTags());
        if (RemoteConfig.isDarkMode()) {
            this.mView.getImageView().setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01vpevgF1ccvPXwyIVN_!!6000000003622-2-tps-42-42.png");
        } else {
            this.mView.getImageView().setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01w17mLj1KqW54kiyKy_!!6000000001215-2-tps-42-42.png");
        }
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), this.mModel.getTrackerArgs(), "only_exp_tracker");
        // On every init the card fades from 10% to full opacity over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.mView.getRenderView(), "alpha", 0.1f, 1.0f);
        animator.setDuration(500L);
        animator.start();
    }

    public class TagAdapter extends RecyclerView.Adapter {
        public List<AiTagCardModel.TagItem> tags;

        TagAdapter() {
        }

        /**
         * Reports zero items until init supplies a list.
         */
        public int getItemCount() {
            List<AiTagCardModel.TagItem> list = this.tags;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Selected tags get brand-colored text and a brand fill at alpha 26. Unselected tags get
         * primary text and a fill of 0, which is fully transparent. Both keep the same rounded
         * outline, drawn at alpha 70.
         */
        public final void styleTag(TextView textView, boolean selected) {
            textView.setTextColor(FeedModule.getColor(textView.getContext(), selected ? R.color.ykn_brand_info : R.color.ykn_primary_info));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius((float) DimenUtils.getDimen(R.dimen.resource_size_15));
            gradientDrawable.setStroke(DimenUtils.getDimen(R.dimen.resource_size_0_dot_5), ColorParser.withAlpha(FeedModule.getColor(textView.getContext(), R.color.ykn_tertiary_info), 70));
            if (selected) {
                gradientDrawable.setColor(ColorParser.withAlpha(ThemeManager2.getThemeColor("ykn_brandInfo").intValue(), 26));
            } else {
                gradientDrawable.setColor(0);
            }
            textView.setBackground(gradientDrawable);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The TextView is the first child of the FrameLayout built in onCreateViewHolder. The
            // item is stored as the view's tag, so the click listener reads whichever item the
            // view is bound to at click time.
            TextView textView = (TextView) ((ViewGroup) viewHolder.itemView).getChildAt(0);
            AiTagCardModel.TagItem tagItem = this.tags.get(position);
            textView.setText(tagItem.name);
            textView.setTag(tagItem);
            styleTag(textView, tagItem.selected);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AiTagCardModel.TagItem tagItem = (AiTagCardModel.TagItem) view.getTag();
                    // The shared item's flag is flipped first. notifyDataSetChanged then redraws
                    // every row, which restyles the clicked one, and the view is given the new
                    // joined selection.
                    tagItem.selected = !tagItem.selected;
                    AiTagCardPresenter.this.tagAdapter.notifyDataSetChanged();
                    AiTagCardPresenter.this.mView.showTags(AiTagCardPresenter.this.mModel.getSelectedTags());
                    AiTagCardPresenter.this.trackSpm("a2h05.8165803_TV_JINGXUAN.drawer_tag.click");
                }
            });
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The FrameLayout wrapper adds bottom spacing under the tag; onBindViewHolder depends
            // on the TextView being its child at index 0.
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frameLayout.setPadding(0, 0, 0, DimenUtils.getDimen(R.dimen.dim_6));
            TextView textView = new TextView(viewGroup.getContext());
            // Style 1 is Typeface.BOLD.
            textView.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(FeedModule.getColor(viewGroup.getContext(), R.color.ykn_primary_info));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getDimenValue("posteritem_maintitle"));
            textView.setSingleLine();
            textView.setMaxLines(1);
            textView.setIncludeFontPadding(false);
            int horizontal = DimenUtils.getDimen(R.dimen.dim_8);
            int vertical = DimenUtils.getDimen(R.dimen.resource_size_5);
            textView.setPadding(horizontal, vertical, horizontal, vertical);
            // New rows start styled as unselected; onBindViewHolder restyles them from each item's
            // flag.
            styleTag(textView, false);
            frameLayout.addView(textView);
            return new TagViewHolder(frameLayout);
        }
    }

    public void trackSpm(String spm) {
        // Sends a custom event with the model's page name and the given spm. Any exception is
        // printed and swallowed, so a tracking failure does not stop the click handling.
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("spm", spm);
            ServiceFacade.utCustomEvent(this.mModel.getPageName(), 2101, "", "", "", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request builder for the home feed, which carries the trigger item and the channel code into
     * its parameters.
     */
    public static class HomeFeedRequest extends BasicRequestBuilder {
        public String triggerItem;
        public String channelCode;

        public HomeFeedRequest(String triggerItem, String channelCode) {
            this.triggerItem = triggerItem;
            this.channelCode = channelCode;
        }

        @Override // app.columbus.request.BasicRequestBuilder
        public String getApiName() {
            return YkKeyCenterConstant.getHomeReqApiName();
        }

        @Override // app.columbus.request.BasicRequestBuilder
        public String getMsCode() {
            // An environment type of 2 selects the daily codes; any other value selects the
            // release codes.
            return DeviceUtils.getEnvType() == 2 ? YkKeyCenterConstant.getHomeReqMsCodesDaily() : YkKeyCenterConstant.getHomeReqMsCodesRelease();
        }

        @Override // app.columbus.request.BasicRequestBuilder
        public void addExtraParams(JSONObject params) {
            // The trigger item goes under extParams together with a fixed trigger type of "15".
            JSONObject extParams = new JSONObject();
            extParams.put("triggerItem", this.triggerItem);
            extParams.put("triggerType", "15");
            params.put("extParams", extParams);
        }

        @Override // app.columbus.request.BasicRequestBuilder
        public void addBizParams(JSONObject params) {
            // Only the channel code "page_channelmain_TV_JINGXUAN" maps to node TV_CREC; any other
            // code, including null, maps to MOVIE_CREC.
            params.put("nodeKey", "page_channelmain_TV_JINGXUAN".equals(this.channelCode) ? "TV_CREC" : "MOVIE_CREC");
            params.put("reqSubNode", "1");
            params.put("showNodeList", "0");
        }
    }
}
