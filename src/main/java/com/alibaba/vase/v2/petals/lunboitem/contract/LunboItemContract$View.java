package com.alibaba.vase.v2.petals.lunboitem.contract;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.feed.util.RepeatingTimer;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.DanmuInfo;
import com.youku.arch.v2.pom.property.Img;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.TitleIcon;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;
import java.util.Map;

/**
 * Everything the lunbo item presenter drives on screen: images, title, tags, play state, progress,
 * danmu, cover, marks and reserve.
 */
public interface LunboItemContract$View<P extends LunboItemContract$Presenter> extends IContract$View<P> {

    /**
     * setImages
     * @param images
     */
    void setImages(List<Img> images);

    /**
     * 标题
     *
     * @param title
     */
    void setTitleVisible(boolean title);

    /**
     * The position is passed along with the item, so the view can bind index-dependent content.
     */
    void bindItem(BasicItemValue item, int mPosition);


    void resetView();

    /**
     * 标签,控制tag
     *
     * @param disPlayKey
     * @param displayValue
     */
    void setTag(String disPlayKey, boolean displayValue);

    /**
     * 播放
     *
     * @param isPlaying
     */
    void setPlayState(boolean isPlaying, boolean canPlay);

    /**
     * 播放杠
     */
    void setProgress(int progress);


    /**
     * 加载中
     *
     * @param loading
     */
    void setLoading(boolean loading);

    FrameLayout getVideoContainer();

    /**
     * 显示弹幕
     *
     * @param danmuInfos
     */
    void showDanmuList(List<DanmuInfo> danmuInfos);

    /**
     * 隐藏弹幕
     */
    void hideDanmu();

    /**
     * 更新弹幕
     */
    void updateDanmu(List<DanmuInfo> danmuInfos);

    /**
     * 背景图片
     *
     * @param url
     */
    void setBackgroundImage(Drawable resource, String url);

    /**
     * 显示空布局
     */
    void showEmpty();

    void clearImage();

    TextView getSubTitleView() ; ;
    /**
     * Separate from clearImage: hides the cover rather than clearing the loaded image.
     */
    void hideCover();

    /**
     * setImageInfo
     * @param defaultUrl
     * @param imglink
     * @param showCover
     */
    void setImageInfo(String defaultUrl, String imglink, int showCover);

    void setSubTitle(String title);
    void setTitleIcon(TitleIcon item);
    TextView getTitleView() ;
    void setDuration(String text, int duration,int durationExposure);
    View getContentView();
    RepeatingTimer getBadgeView();
    void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding);
    void setFavorite(boolean pay);
    void setWaterMark(WaterMark waterMark);
    void setMark(Mark mark);
    void setMarkVisible(boolean markVisible);
    TUrlImageView getImg();

    void bindExtra(Map<String, Object> extraExtend);

    void hideReserve();

    /** The item's extend map; views that show nothing from it keep this default. */
    default void bindExtend(Map<String, String> extend) {
    }

    /** The page's view is gone: the view lets go of what it holds (timers). */
    default void release() {
    }
}
