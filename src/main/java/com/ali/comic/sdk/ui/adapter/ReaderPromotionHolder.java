/*
 * Shows a single promotion image at a chapter's end, sized to the screen width minus margins,
 * reporting its exposure until marked exposed and opening its jump address when tapped.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import shared.comic.core.base.stats.StatisticsReporter;
import shared.comic.core.base.util.DisplayHelper;
import comic.core.lib.sdk.expose.Exposable;
import shared.comic.core.reader.ui.state.ReleaseCallback;

import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.comic.baseproject.ui.widget.SmoothImageView;
import com.ali.comic.sdk.data.entity.ComicFooterBean;
import com.ali.comic.sdk.ui.adapter.base.BaseExposeAbleHolder;
import com.hihonor.youku.video.R;

//章节尾 资源位holder
public class ReaderPromotionHolder extends BaseExposeAbleHolder {

    public SmoothImageView promotionImage;
    public int imageWidth;

    public ReaderPromotionHolder(View view, Context context) {
        super(view, context);
        // Screen width minus a 10dp margin on each side, e.g. 1080 px at density 3 gives 1080 - 60
        // = 1020.
        imageWidth = DisplayHelper.getScreenWidth(context) - DisplayHelper.dipToPx(context, 10.0F) * 2;
    }

    @Override
    public void initViews() {
        promotionImage = (SmoothImageView) itemView.findViewById(R.id.iv_page);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        if(data != null && data instanceof ComicFooterBean){
            ViewGroup.LayoutParams layoutParams = promotionImage.getLayoutParams();
            // Height is kept from the layout when either dimension is not positive; e.g. 1020 wide
            // with a 750x200 bean gives 1020*200/750 = 272.
            if(((ComicFooterBean) this.data).getWidth() > 0 && ((ComicFooterBean) this.data).getHeight() > 0) {
                layoutParams.height = imageWidth * ((ComicFooterBean) this.data).getHeight() / ((ComicFooterBean) this.data).getWidth();
            }
            promotionImage.setLayoutParams(layoutParams);
            promotionImage.setWhenNullClearImg(false);
            promotionImage.round = true;
            promotionImage.setImageUrl(((ComicFooterBean) this.data).getImageUrl());

            // Taps on the image are handled by onClick.
            promotionImage.setOnClickListener(this);
        }
    }

    @Override
    public void onExpose() {
        // Reports only while visible; the data must also be a ComicFooterBean, since it is cast to
        // one.
        if(this.data != null && this.data instanceof Exposable && visible){
            if(((Exposable) this.data).hasExposeAll()){
                return;
            }else{
                StatisticsReporter.reportExpose(((ComicFooterBean) this.data).getReportExtend());
                ((ComicFooterBean) this.data).setExpose(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Once ReleaseCallback.released is set, taps do nothing.
        if(ReleaseCallback.released){
            return;
        }
        switch (v.getId()){
            case R.id.iv_page:{
                // The click is reported and the address opened only when the bean has a non-empty
                // jump address.
                if(this.data != null && this.data instanceof ComicFooterBean && !TextUtils.isEmpty(((ComicFooterBean) this.data).getJumpAddr())){
                    StatisticsReporter.reportClick(((ComicFooterBean) this.data).getReportExtend());
                    ConfigManager.openUrl(context, ((ComicFooterBean) this.data).getJumpAddr(), null);
                }
                break;
            }
        }
    }

}
