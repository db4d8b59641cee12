package com.youku.newdetail.cms.card.newlistad.mvp;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import detail.util.DetailUtils;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.detail.dto.DetailBaseItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the single-column ad card of the new list. No ad is requested, so the card shows
 * its own item: cover, mark, title and subtitle, with the ad label only when an ad was saved on
 * the component. A tap sends a container-scoped "doAction" for the item.
 */
public class NewListAdPresenter extends AbsPresenter<NewListAdContract$Model, NewListAdContract$View, ComponentItem>
        implements NewListAdContract$Presenter<NewListAdContract$Model, ComponentItem> {

    public NewListAdPresenter(NewListAdContract$Model model, NewListAdContract$View view, IService iService, String str) {
        super(model, view, iService, str);
    }

    @Override
    public void init(final ComponentItem component) {
        super.init(component);
        final NewListAdView view = this.mView.getRelevantView();
        view.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>(4);
                params.put("action_level", 3);
                params.put("action_view", v);
                params.put("action_item", component);
                params.put("targetScope", "container");
                NewListAdPresenter.this.mService.invokeService("doAction", params);
            }
        });
        DetailViewUtils.setPrimaryInfoColor(view.mTitleView);
        DetailViewUtils.setTertiaryInfoColor(view.mSubTitleView);
        view.mImageView.hideAll();
        view.mAdIcon.setVisibility(this.mModel.getAdData() != null ? View.VISIBLE : View.GONE);
        NewListItemData data = this.mModel.getRelevantItemData();
        if (data == null) {
            return;
        }
        MarkRenderer.renderMark(data.getMark(), view.mImageView);
        DetailViewUtils.setPlaceholder(view.mImageView);
        DetailUtils.loadImage(view.mImageView, data.imageUrl);
        view.mTitleView.setText(data.getTitle());
        if (TextUtils.isEmpty(data.subtitle)) {
            view.mSubTitleView.setVisibility(View.GONE);
        } else {
            view.mSubTitleView.setVisibility(View.VISIBLE);
            view.mSubTitleView.setText(data.subtitle);
        }
        view.mHotView.setVisibility(View.GONE);
        view.mCountView.setVisibility(View.GONE);
        view.mMsgView.setVisibility(View.GONE);
        this.mView.updateResponsiveUI(component);
        updateSelectedState(this.mModel.getCurPlayingVideoId());
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (!"videoChanged".equals(type)) {
            return false;
        }
        String videoId = (String) map.get("videoId");
        this.mModel.setCurPlayingVideoId(videoId);
        updateSelectedState(videoId);
        return true;
    }

    /** The title and cover show as selected while this item's video is the one playing. */
    public final void updateSelectedState(String playingVideoId) {
        ItemValue property = this.mData.getProperty();
        String videoId = property instanceof DetailBaseItemValue ? ((DetailBaseItemValue) property).getVideoId() : null;
        NewListAdView view = this.mView.getRelevantView();
        boolean selected = DetailUtil.matchesAudioVid(this.mData, videoId, playingVideoId);
        view.mTitleView.setSelected(selected);
        if (selected) {
            view.mSelectedPicViewHelp.showPlaying();
        } else {
            view.mSelectedPicViewHelp.hidePlaying();
        }
    }
}
