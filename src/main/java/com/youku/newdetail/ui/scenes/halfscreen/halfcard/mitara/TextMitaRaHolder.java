/*
 * Binds a compact text card for MitaRa series items: a title whose background and selected state
 * follow playback, an optional mark badge, a download indicator and click tracking. The mark view
 * lives in a ViewStub and is inflated only the first time updateMarkView is asked to show it.
 * Until then markView stays null. The constructor scales the container once by the large-font
 * scale.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.mitara;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import detail.util.DetailUtil;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.anthology.AnthologyMarkSource;
import app.core.dto.data.movieseries.MovieSeriesData;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.movieseries.MovieSeriesItemValue;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class TextMitaRaHolder extends LandShowViewHolder {

    /**
     * Null until updateMarkView first inflates the stub, because the constructor never looks it
     * up.
     */
    public TextView markView;
    public TextView titleView;
    public ViewGroup holderContainer;
    public TextView localIconView;

    public TextMitaRaHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_id);
        holderContainer = itemView.findViewById(R.id.holder_container);
        localIconView = itemView.findViewById(R.id.local_icon_view);
        float scale = ServiceFacade.getLargeFontModeProvider().getFontScale();
        DetailViewUtils.scaleLayoutSize(holderContainer, scale);
    }

    @Override
    public void bindWithLanguage(Object object, String playingVideoId, String audioLang) {
        ComponentItem item = (ComponentItem) object;
        // The item background is set before the null check, so even an item without data gets the
        // base background.
        DetailViewUtils.setBackgroundResByToken(itemView, "ykn_secondaryBackground",
                R.drawable.detail_base_simple_anthology_item_select_bg, R.drawable.detail_base_simple_anthology_item_select_bg);
        MovieSeriesItemValue itemValue = (MovieSeriesItemValue)item.getProperty();
        MovieSeriesData data = itemValue == null ? null : itemValue.getMitaRaData();
        // With no item value or no MitaRa data, the rest of the card keeps whatever the previous
        // bind set.
        if (data == null) {
            return;
        }
        titleView.setText(data.getTitle());
        DetailViewUtils.setPrimaryInfoStatus(titleView, R.color.pic_and_title_text_color);
        //TITLE 颜色处理
        if (playingVideoId != null && playingVideoId.equals(itemValue.getVideoId())
                && (DetailUtil.isDefaultValue(itemValue.getLangCode()) || DetailUtil.isSameLanguage(itemValue.getLangCode(), audioLang))) {
            // Selected only when the ids match and the item's language is the default or equal to
            // audioLang. The title background then switches between the selected drawable and the
            // plain one.
            titleView.setSelected(true);
            DetailViewUtils.setBackgroundResByToken(titleView, "ykn_secondaryBackground",
                    R.drawable.detail_base_simple_anthology_item_select_bg, R.drawable.detail_base_simple_anthology_item_select_bg);
        } else {
            titleView.setSelected(false);
            DetailViewUtils.setBackgroundResByToken(titleView, "ykn_secondaryBackground",
                    R.drawable.simple_anthology_item_bg, R.drawable.simple_anthology_item_bg);
        }
        AnthologyMarkSource.Mark2 mark =data.getMark();
        // The badge shows only when the mark has text, has a range, and hasBenefitTag accepts that
        // range's benefit key and value. Every other case hides it, and hiding never forces the
        // stub to inflate.
        if(mark != null && !TextUtils.isEmpty(mark.text)) {
            if (mark.range == null) {
                updateMarkView(View.GONE);
            } else {
                if(!DetailUtil.hasBenefitTag(mark.range.benefitKey,mark.range.benefitValue)){
                    updateMarkView(View.GONE);
                }else{
                    updateMarkView(View.VISIBLE);
                    MarkRenderer.renderMarkText(mark, markView);
                }
            }
        }else {
            updateMarkView(View.GONE);
        }
        // The local icon is filled asynchronously, keyed by video id and language code, through
        // the holder's activityDataHolder.
        DetailViewUtils.loadDownloadInfoAsync(activityDataHolder, localIconView, itemValue.getVideoId(), itemValue.getLangCode());

        if (data.getAction() != null) {
            ReportBean reportBean = data.getAction().getReport();
            DetailViewUtils.trackClickReport(itemView, reportBean, "all_tracker");
        }
    }

    /**
     * Shows or hides the badge and inflates it lazily. Hiding before the first inflation does
     * nothing, so items without marks never create the view. On first show, the view is looked up
     * by pic_mark_id. If the inflated layout lacks that id, its root is used when it is a
     * TextView, and the root is given that id so later lookups match.
     */
    public final void updateMarkView(int visibility) {
        if (markView != null) {
            markView.setVisibility(visibility);
            return;
        }
        if (visibility == View.GONE) {
            return;
        }
        ViewStub viewStub = itemView.findViewById(R.id.mark_view_stub_id);
        View view = null;
        if (viewStub != null) {
            view = viewStub.inflate();
        }
        markView = itemView.findViewById(R.id.pic_mark_id);
        if (markView == null && view != null && view instanceof TextView) {
            markView = (TextView) view;
            view.setId(R.id.pic_mark_id);
        }
    }
}
