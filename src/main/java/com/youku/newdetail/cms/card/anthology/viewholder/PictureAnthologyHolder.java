package com.youku.newdetail.cms.card.anthology.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.anthology.AnthologyMarkSource;
import app.anthology.tab.AnthologyAdapter;
import app.core.arch.item.ComponentItem;
import app.core.detail.common.util.ChatMsgController;
import app.core.dto.detail.anthology.AnthologyInfoData;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import detail.util.DetailUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.anthology.AnthologyItemValue;

/**
 * An episode shown as a picture with its title under it (show types 1 and 3): the picture of the
 * item's data ("img"), the title, the corner mark and the playing icon on the playing episode.
 */
public class PictureAnthologyHolder extends AbstractAnthologyHolder {

    public final TUrlImageView imageView;
    public final TextView titleView;
    public final TextView markView;
    public final ImageView playingIconView;

    public PictureAnthologyHolder(AnthologyAdapter adapter, View itemView) {
        super(adapter, itemView);
        TUrlImageView image = itemView.findViewById(R.id.iv_image);
        this.imageView = image != null ? image : (TUrlImageView) itemView.findViewById(R.id.item_bg);
        this.titleView = itemView.findViewById(R.id.title_id);
        this.markView = itemView.findViewById(R.id.pic_mark_id);
        this.playingIconView = itemView.findViewById(R.id.playing_animal);
    }

    @Override
    public void bindItem(ComponentItem<AnthologyItemValue> item, View.OnClickListener listener) {
        itemView.setTag(item);
        itemView.setOnClickListener(listener);
        if (!(item.getProperty() instanceof AnthologyItemValue)) {
            return;
        }
        AnthologyItemValue value = item.getProperty();
        AnthologyInfoData infoData = value.getAnthologyInfoData();
        if (infoData == null) {
            return;
        }
        String title = infoData.getTitle();
        boolean selected = DetailUtil.matchesAudioVid(item, value.getVideoId(), cardHelper.curPlayingVideoId);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setSelected(selected);
            DetailViewUtils.setPrimaryInfoStatus(titleView, R.color.pic_and_title_text_color);
        }
        if (imageView != null) {
            String img = value.getData() == null ? null : value.getData().getString("img");
            imageView.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
            DetailUtils.loadImage(imageView, img);
        }
        if (playingIconView != null) {
            playingIconView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        AnthologyMarkSource.Mark2 mark = infoData.getMark();
        if (markView != null) {
            boolean showMark = mark != null && mark.data != null && !TextUtils.isEmpty(mark.data.text);
            markView.setVisibility(showMark ? View.VISIBLE : View.GONE);
            if (showMark) {
                MarkRenderer.renderPicMark(mark, markView);
            }
        }
        reportExposure(value);
        ChatMsgController.setEpisodeDescription(itemView, mark, title, selected);
    }
}
