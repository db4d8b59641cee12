/*
 * Binds one numbered episode cell. It sets the stage text in a font loaded once per holder from
 * assets, then decides whether the cell is the current video. For the current video it swaps the
 * number for a playing animation, and otherwise it restores the number. It then shows or hides the
 * corner mark by copying the bean's mark into the type MarkRenderer takes. It shows the offline
 * icon when the downloaded map holds an entry for the cell's video id. The match check also reads
 * the inherited playerContext.
 */
package com.youku.ykletuslook.player.plugin.anthology.holder;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.anthology.AnthologyMarkSource;
import app.detail.anim.MarkRenderer;
import app.core.resource.util.FontUtils;
import app.seltenex.util.SelteNexUtils;
import app.player.util.PlayerHelper;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.IDownload;

import java.util.HashMap;

/**
 * 数字选集holder 1、2、3、4这种
 */
public class AnthologyNumHolder extends AnthologyViewHolder {
    public View localIconView;
    /**
     * Container that is shown and selected together with playingIcon while this cell is the one
     * playing.
     */
    public View playingContent;
    public ImageView playingIcon;
    public TextView numText;
    public TextView trailerText; //正片、预告片等小标签
    public Typeface typeface; //数字使用的字体

    /**
     * Views are looked up once per holder. Only playingIcon and trailerText are null-checked
     * later, so the layout must provide numText, playingContent and localIconView.
     */
    public AnthologyNumHolder(@NonNull View itemView) {
        super(itemView);

        numText = itemView.findViewById(R.id.series_item_txt);
        localIconView = itemView.findViewById(R.id.local_icon_view);
        trailerText = itemView.findViewById(R.id.series_item_trailer_img);
        playingContent = itemView.findViewById(R.id.playing_animal_content);
        playingIcon = itemView.findViewById(R.id.playing_animal);
    }
    
    @Override
    public void bindData(AnthologyDataBean data, String defaultLangCode, String currentVideoId, int position, IDownload download) {
        // On null data, nothing is reset, and the recycled views keep whatever the previous bind
        // set.
        if (data == null) {
            return;
        }
        
        //首先初始化字体
        if(typeface==null && numText!=null && numText.getContext()!=null){
            if(typeface==null){
                try {
                    
                    // The result is cached in the field, so the asset is read at most once per
                    // holder. A failed load leaves it null, and the next bind tries again.
                    typeface = FontUtils.loadFromAssets(numText.getContext().getAssets(), "Akrobat-Bold.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }    
        
        //设置数字字体，异常时忽略
        try {
            if(typeface!=null){
                numText.setTypeface(typeface);
            }
        }catch (Exception e){

        }    
        
        numText.setText(data.getStage());

        // The video id taken from the action drives both the selection check and the download
        // lookup below.
        String videoId = SelteNexUtils.getJumpValue(data.getAction());

        //如果当前选集选中，变色，选中状态用isSelected控制
        if (currentVideoId != null && ((currentVideoId.equals(videoId) || PlayerUtils.containsBothVideoIds(playerContext,videoId,currentVideoId)) && (PlayerUtils.isDefaultOrEmpty(data.getLangCode())
                || PlayerUtils.equalsIgnoreDefault(data.getLangCode(), defaultLangCode)))) {
            // This branch runs when currentVideoId is non-null and matches videoId directly or
            // through containsBothVideoIds. The cell's lang code must also be default or empty, or
            // match defaultLangCode. For example, ids "v1" and "v1" with an empty cell lang code
            // are selected whatever defaultLangCode is. Both branches set the same color list, so
            // the selected flag picks the color.
            numText.setTextColor(numText.getResources().getColorStateList(R.color.series_plugin_item_num_text_color));
            numText.setSelected(true);

                    
            // Without a playingIcon in the layout, the number stays visible and is only marked
            // selected.
            if(playingIcon!=null){
                //显示正在播放icon
                numText.setVisibility(View.GONE);   
                playingContent.setSelected(true); 
                playingContent.setVisibility(View.VISIBLE);
                playingIcon.setVisibility(View.VISIBLE);
                
                //执行正在播放的动画
                Drawable drawable = playingIcon.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.start();
                }
            }

        } else {
            numText.setTextColor(numText.getResources().getColorStateList(R.color.series_plugin_item_num_text_color));
                
                
            // Everything the selected branch may have changed is reset here, including stopping
            // the animation, because holders are reused for other positions.
            playingContent.setVisibility(View.GONE);
            playingContent.setSelected(false); 
            numText.setVisibility(View.VISIBLE);     
            numText.setSelected(false);

            if(playingIcon!=null){
                Drawable drawable = playingIcon.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                }
                playingIcon.setVisibility(View.GONE);
            }
        }


        //角标
        final AnthologyDataBean.Mark2 mark = data.getMark();
        // The mark is hidden when it is null, when its type or data is missing, or when its text
        // is empty.
        if (mark == null || TextUtils.isEmpty(mark.type)) {
            setTrailerVisibility(View.GONE);
        } else {
            if (mark.data != null) {
                if(TextUtils.isEmpty(mark.data.text)){
                    setTrailerVisibility(View.GONE);
                }else{
                    setTrailerVisibility(View.VISIBLE);
                    
                    //step1. 先封装数据
                    AnthologyMarkSource.Mark2 tmpM2 = new AnthologyMarkSource.Mark2();
                    tmpM2.type = mark.type;
    
                    tmpM2.data = new AnthologyMarkSource.Mark2.MarkData();
                    tmpM2.data.color = mark.data.color;
                    tmpM2.data.text = mark.data.text;
                    tmpM2.data.colorValue = mark.data.colorValue;
                    tmpM2.data.img = mark.data.img;
                    tmpM2.data.endColorValue =mark.data.endColorValue;
                    tmpM2.data.startColorValue =mark.data.startColorValue;
                    
                    //step2. 渲染角标
                    MarkRenderer.render(tmpM2,trailerText);    
                }
            } else {
                setTrailerVisibility(View.GONE);
            }
        }

        // 离线数据 显示缓存完成的离线标示
        DownloadInfo downloadInfo = null;
        // The lookup only runs with a download service and a non-empty video id. An empty or null
        // map counts as no entry.
        if (null != download) {
            if (!TextUtils.isEmpty(videoId)) {
                HashMap<String, DownloadInfo> map = download.getDownloadedData();
                if (null != map && map.size() != 0) {
                    downloadInfo = map.get(videoId);
                }
            }
        }

        boolean boo;
        // The icon is shown when a record exists and the cell's lang code is default or empty, or
        // equals the record's p ignoring defaults.
        if (null != downloadInfo && (PlayerUtils.isDefaultOrEmpty(data.getLangCode()) || PlayerUtils.equalsIgnoreDefault(data.getLangCode(), downloadInfo.p))) {
            boo = true;
        } else {
            boo = false;
        }

        localIconView.setVisibility(boo ? View.VISIBLE : View.GONE);
    }
    
    /**
     * This is null-safe because the layout may not contain the trailer view.
     */
    public final void setTrailerVisibility(int visibility) {
        if (trailerText != null) {
            trailerText.setVisibility(visibility);
        }
    }

}
