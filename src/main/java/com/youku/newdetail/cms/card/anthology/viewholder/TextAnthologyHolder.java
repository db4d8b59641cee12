/*
 * Binds a text-style episode cell: the title, its selected state against the playing video, and a
 * picture corner mark inflated lazily from a stub. The constructor scales the container by the
 * large-font scale. On pad layouts it also sets the container width so a row holds 3 cells, or 2.5
 * on large screens, after margins and column spacing.
 */
package com.youku.newdetail.cms.card.anthology.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.core.arch.item.ComponentItem;
import app.anthology.tab.AnthologyAdapter;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.core.detail.common.util.ChatMsgController;
import app.core.detail.common.util.LiveBackgroundHost;
import detail.util.DetailUtil;
import app.anthology.AnthologyMarkSource;
import app.core.dto.detail.anthology.AnthologyInfoData;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.anthology.AnthologyItemValue;

/**
 * 文本剧集的ViewHolder
 *
 */
public class TextAnthologyHolder extends AbstractAnthologyHolder {

    public TextView titleView;
    public ViewGroup container;
    public TextView   markView;

    public TextAnthologyHolder(AnthologyAdapter adapter, View itemView) {
        super(adapter, itemView);
        titleView = itemView.findViewById(R.id.title_id);
        container = itemView.findViewById(R.id.holder_container);
        float fontScale = ServiceFacade.getLargeFontModeProvider().getFontScale();
        DetailViewUtils.scaleLayoutSize(container, fontScale);

        // pad 设置item 宽度
        if (DetailUtil.isPadLayout() && null != itemView && null != container) {
            float colSize = 3.0F;
            if (DeviceUtils.isLargeScreen()) {
                colSize = 2.5F;
            }
            // With a guide line, 60% of the longer screen side is used; otherwise the shorter
            // side.
            float screenWidth = LiveBackgroundHost.hasGuideLine() ?
                    (int)  (Math.max(DisplayUtils.getScreenWidth(itemView.getContext()), DisplayUtils.getScreenHeight(itemView.getContext())) * 0.60f):
                    Math.min(DisplayUtils.getScreenWidth(itemView.getContext()), DisplayUtils.getScreenHeight(itemView.getContext()));

            // Example: width 1000, margins 40 and 40, spacing 20, 3 columns: (1000 - 80 - 2 × 20)
            // / 3 ≈ 293.
            float itemWidth = (screenWidth -  DetailUtil.getMarginLeft(itemView.getContext()) -  DetailUtil.getMarginRight(itemView.getContext()) -  DetailUtil.getColumnSpacing(itemView.getContext()) * (colSize - 1.0F)) / colSize;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            layoutParams.width = (int)itemWidth;
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hook called with the match result on every bind; it does nothing in this class.
     */
    public void onSelectedChanged(boolean selected) {
    }

    @Override
    public void bindItem(ComponentItem<AnthologyItemValue> taskData, View.OnClickListener clickListener) {
        itemView.setTag(taskData);
        itemView.setOnClickListener(clickListener);
        // The background is set before the null check, so a cell with no data still gets it.
        DetailViewUtils.setBackgroundResByToken(itemView,
                "ykn_secondaryBackground",
                R.drawable.play_back_item_bg,
                R.drawable.play_back_item_bg);
        AnthologyItemValue anthologyItemValue = taskData.getProperty();
        AnthologyInfoData infoData = anthologyItemValue == null ? null : anthologyItemValue.getAnthologyInfoData();
        if (infoData == null) {
            return;
        }
        String videoId = anthologyItemValue.getVideoId();
        // Compares against the card's playing id only, with no fallback to the component's own
        // vid.
        boolean isCurrent = DetailUtil.matchesAudioVid(taskData, videoId, cardHelper.curPlayingVideoId);
        titleView.setSelected(isCurrent);
        onSelectedChanged(isCurrent);
        String title = !TextUtils.isEmpty(infoData.getTitle()) ? infoData.getTitle() : "视频";
        titleView.setText(title);
        DetailViewUtils.setPrimaryInfoStatus(titleView, R.color.pic_and_title_text_color);

        AnthologyMarkSource.Mark2 mark = infoData.getMark();
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text) || mark.range == null) {
            setMarkVisibility(View.GONE);
        } else if (!DetailUtil.hasBenefitTag(mark.range.text, mark.range.style)) {
            setMarkVisibility(View.GONE);
        } else {
            setMarkVisibility(View.VISIBLE);
            MarkRenderer.renderPicMark(mark, markView);
        }

        reportExposure(anthologyItemValue);
        ChatMsgController.setEpisodeDescription(itemView, infoData.getMark(), title, titleView.isSelected());
    }

    /**
     * Hiding before the mark exists does nothing. The first show inflates the stub and looks up
     * pic_mark_id, so the stub must be present at that point.
     */
    public final void setMarkVisibility(int visible) {
        if (null != markView) {
            markView.setVisibility(visible);
        } else {
            if (visible == View.GONE) {
                return;
            }
            ViewStub stub = itemView.findViewById(R.id.mark_view_stub_id);
            stub.inflate();
            markView = itemView.findViewById(R.id.pic_mark_id);
        }
    }

}
