/*
 * Binds a poster-style episode card. An AnthologyItemBinder supplies the title, image, score and
 * corner tag, and a PosterLoadingView supplies the selected effect. The card counts as selected
 * only when currentVideoId equals the action's video id exactly, with no language or alias check.
 * Every title property is set in both branches, so a recycled card never keeps its previous look.
 */
package com.youku.ykletuslook.player.plugin.anthology.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.seltenex.util.SelteNexUtils;
import app.cyvano.playlist.AnthologyItemBinder;
import detail.common.util.DetailViewUtils;
import detail.common.util.PosterLoadingView;
import detail.util.DetailUtils;

import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.service.download.IDownload;

/**
 * 图片选集holder
 */
public class PicAnthologyViewHolder extends AnthologyViewHolder {
    public AnthologyItemBinder cardHolder;
    public PosterLoadingView selectionHelper;

    public PicAnthologyViewHolder(@NonNull View itemView) {
        super(itemView);
        // Both helpers are built once per holder and reused on every bind.
        cardHolder = new AnthologyItemBinder(itemView);
        selectionHelper = new PosterLoadingView(itemView);
    }

    @Override
    public void bindData(AnthologyDataBean data, String defaultLangCode, String currentVideoId, int position,  IDownload download) {
        cardHolder.titleView.setText(data.getTitle());
        cardHolder.titleView.setTextColor(Color.parseColor("#ffffff"));

        //副标题为空时隐藏
        String subtitle = null;
        if (TextUtils.isEmpty(subtitle)) {
            cardHolder.subtitleView.setVisibility(View.GONE);
        } else {
            cardHolder.subtitleView.setText(subtitle);
        }

        // The image view gets its style, then the poster URL, then a refresh, before hideAll runs
        // on it.
        String img = data.getImg();
        DetailUtils.applyImageStyle(cardHolder.image);
        DetailUtils.loadImage(cardHolder.image, img);
        DetailUtils.refreshImageView(cardHolder.image);
        cardHolder.image.hideAll();
        cardHolder.bindScore(data.getSummary(), data.getSummaryType());
        cardHolder.bindCornerTag(data.getMark());

        
        String videoId = SelteNexUtils.getJumpValue(data.getAction());
        //如果当前选集选中，变色，选中状态用isSelected控制
        if (currentVideoId != null && currentVideoId.equals(videoId)) {
            cardHolder.titleView.setSelected(true);
            cardHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cardHolder.titleView.setAlpha(1.0f);
            cardHolder.titleView.setTextColor(Color.parseColor("#00b3fa"));
            
            //显示选中效果
            selectionHelper.show();
        }else{
            cardHolder.titleView.setSelected(false);
            cardHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            cardHolder.titleView.setAlpha(0.7f);
            cardHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            
            //隐藏选中效果
            selectionHelper.hide();
        }
    }

}
