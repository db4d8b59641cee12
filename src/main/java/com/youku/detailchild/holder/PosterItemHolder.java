/*
 * Binds one show poster card. updateView fills the image, title and corner mark from a
 * YoukuShowAllBaseRBO and stores that object as the root view's tag. onClick and reportExposure
 * read the card's data back from that tag, so they only act after a non-null bind. A click either
 * starts playback inside the current detail page (pageType 4, when the video service exposes a
 * material item) or opens the show by id, and then reports a click event. reportExposure sends the
 * matching exposure event. The page name, event name and spm that are sent depend on pageType and
 * on whether the show was the last one played, with extra fields taken from extraData.
 */
package com.youku.detailchild.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import detail.playerbridge.DetailPageActions;
import app.core.detail.page.callback.release.ReleaseCallback;
import app.discover.util.DiscoverUtil;
import app.core.component.api.bridge.MaterialResult;
import app.core.kit.service.ServiceManager;
import app.core.kit.service.api.video.VideoService;
import app.core.resource.utils.ThemeManager2;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.view.TImageView;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.dto.BrandDetailVo;
import com.youku.detailchild.dto.YoukuShowAllBaseRBO;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.style.StyleVisitor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 详情页中的海报ItemCell
 */
public class PosterItemHolder extends ChildBaseHolder<YoukuShowAllBaseRBO> implements View.OnClickListener {

    public TUrlImageView posterImage = null;
    public ImageView lastPlayIcon = null;
    public TextView titleText = null;

    public PosterItemHolder(View view, int pageFromType) {
        super(view,pageFromType);
        // The lookups rely on the inflated layout. Only posterImage is null-checked later;
        // titleText and lastPlayIcon are used directly in updateView.
        posterImage = (TUrlImageView) rootView.findViewById(R.id.home_video_land_item_img);
        lastPlayIcon = (ImageView) rootView.findViewById(R.id.poster_lastplay);
        titleText = (TextView) rootView.findViewById(R.id.home_video_land_item_title_first);

        // Adds the corner-tag layout beside the poster so that the tag_image and tag_text views
        // that updateView toggles exist. If the poster or a ViewGroup parent is missing, this is
        // skipped, and updateView's null checks on both tag views cover that case.
        if(posterImage != null && posterImage.getParent() instanceof ViewGroup) {
            LayoutInflater.from(rootView.getContext())
                    .inflate(R.layout.dchild_card_corner_tag, (ViewGroup) posterImage.getParent());
        }
    }

    @Override
    public void updateView(YoukuShowAllBaseRBO vo) {
        // A null item keeps the cell's space (INVISIBLE, not GONE) and drops the click listener.
        // It also swaps the tag for an empty string, so the instanceof checks in onClick and
        // reportExposure fail and both do nothing for this cell.
        if (vo == null) {
            rootView.setVisibility(View.INVISIBLE);
            rootView.setOnClickListener(null);
            rootView.setTag("");
            CollectionUtils.setVisibleOrGone(false, findView(R.id.tag_image), findView(R.id.tag_text));
        }else{
            rootView.setVisibility(View.VISIBLE);
            // The stored vo is the only data source for later clicks and exposure reports.
            rootView.setTag(vo);

            titleText.setText(vo.getShortName());
            lastPlayIcon.setVisibility(vo.isLastPlay ? View.VISIBLE : View.GONE);
            // The last-played show gets a fixed highlight color. Other shows get the theme's
            // ykn_primaryInfo color from ThemeManager2's color map.
            if(vo.isLastPlay){
                titleText.setTextColor(Color.parseColor("#FF2692FF"));
            }else{
                titleText.setTextColor(ThemeManager2.getInstance().colorMap.get("ykn_primaryInfo"));
            }

            if(posterImage != null){
                posterImage.setImageUrl(vo.showVthumbUrl);
            }

            // The listener is set only on a successful bind, so clicks always find an RBO tag.
            rootView.setOnClickListener(this);

            // The tag views are shown only when the item has a mark, and hidden (GONE) otherwise.
            CollectionUtils.setVisibleOrGone(vo.mark != null, findView(R.id.tag_image), findView(R.id.tag_text));
            // 角标背景和文字颜色按角标文字决定
            if (vo.mark != null) {
                TImageView tagImage = (TUrlImageView) findView(R.id.tag_image);
                TextView tagText = (TextView) findView(R.id.tag_text);
                if(tagImage != null){
                    String text = vo.mark.text;
                    // The initial value is overwritten by every switch branch. mark.text must be
                    // non-null here, because a switch on a null String throws. For example, "HDR"
                    // selects the vip background, and any unlisted text falls to the sing
                    // background.
                    int icon = R.drawable.bg_dchild_tag_vip_play;
                    switch (text){
                        case "预告":
                        case "首播":
                            icon = R.drawable.bg_dchild_tag_first_play;
                            break;
                        case "付费":
                        case "帧享":
                        case "杜比":
                        case "VIP":
                        case "HDR":
                            icon = R.drawable.bg_dchild_tag_vip_play;
                            break;
                        default:
                            icon = R.drawable.bg_dchild_tag_sing_play;
                            break;

                    }

                    tagImage.setImageResource(icon);
                }
                if(tagText != null){
                    String text = vo.mark.text;
                    // The five texts grouped with the vip background get dark text and everything
                    // else gets white. VIP and HDR are compared ignoring case; the other three
                    // must match exactly.
                    int color = "VIP".equalsIgnoreCase(text) || "HDR".equalsIgnoreCase(text)
                            || "付费".equals(text) || "帧享".equals(text) || "杜比".equals(text)  ? Color.parseColor("#483108") : Color.parseColor("#FFFFFF");

                    tagText.setTextColor(color);
                    tagText.setText(vo.mark.text);
                }
            }
        }
    }

    /**
     * Caches the application context only if the activity is still alive. The reference itself is
     * stored even when it is null or cleared, and reportExposure returns early when activityRef is
     * null.
     */
    public void bindData(YoukuShowAllBaseRBO data,WeakReference<Activity> activityRef) {
        if(activityRef != null){
            Activity activity = activityRef.get();
            if(activity != null){
                appContext = activity.getApplicationContext();
            }
        }
        this.activityRef = activityRef;
        updateView(data);
    }

    @Override
    public void applyStyle(StyleVisitor sv, String... styleNames) {
        // Binds the three views to fixed theme keys; styleNames is not used.
        sv.bindStyle(posterImage, "ykn_primaryFillColor");
        sv.bindStyle(lastPlayIcon, "ykn_tertiaryInfo");
        sv.bindStyle(titleText, "ykn_primaryInfo");
    }

    @Override
    public void onClick(View v) {
        // Acts only on a view whose tag is the RBO set in updateView, so cells bound to null are
        // ignored.
        if(v != null && v.getContext() != null && v.getTag() instanceof YoukuShowAllBaseRBO) {
            YoukuShowAllBaseRBO tag = (YoukuShowAllBaseRBO) v.getTag();

            // pageType 4 tries to replay inside the current detail page before falling back to
            // opening the show.
            if(pageType == 4){
                boolean handled = false;

                // In-page playback needs both the VideoService and a current material item; if
                // either is missing, handled stays false.
                VideoService dc_video = ServiceManager.getInstance().getService(VideoService.class);
                if(dc_video != null) {
                    MaterialResult.MaterialItem item = dc_video.getMaterialItem();
                    if (item != null) {

                        String showId = tag.showId ;
                        // The play request is keyed by show only. videoId is null, a big refresh
                        // is requested, autoPlay is 0 and the request is marked internal.
                        String videoId = null;
                        boolean isScrollTo = true;

                        DetailStartPlayInfo playInfo = new DetailStartPlayInfo.Builder()
                                .setShowId(showId)
                                .setVideoId(videoId)
                                .setNeedBigRefresh(isScrollTo)
                                .setAutoPlay(0)
                                .setExternal(false)
                                .build();

                        // Assumes the material item is a ReleaseCallback whose host's
                        // actionHandler is a DetailPageActions. Any other runtime type throws
                        // ClassCastException here, which is not caught.
                        ReleaseCallback releaseCallback = (ReleaseCallback) (item);
                        DetailPageActions detailPageActions = (DetailPageActions) releaseCallback.host.actionHandler;
                        detailPageActions.startPlay(playInfo);

                        handled =  true;
                    }
                }

                // The fallback is the same by-id open that the other page types use.
                if (!handled) {
                    DiscoverUtil.openVideoById(v.getContext(), tag.showId);
                }

            }else {
                DiscoverUtil.openVideoById(v.getContext(), tag.showId);
            }

            // Tracking runs after navigation and builds a fresh map each time. The five common
            // fields below are shared with reportExposure.
            HashMap<String, String> data = new HashMap<>();

            //show_id             视频专辑id
            data.put("show_id", tag.showId + "");
            //show_name             视频专辑名称
            data.put("show_name", tag.showName);
            //p                   剧集卡片位置（集号）/频道起始页轮播活动位置
            data.put("p", tag.utIndex+ "");
            //series_id           内容合集id
            data.put("series_id", tag.seriesId + "");
            //series_name         内容合集名称
            String outSeries = tag.outSeries;
            // An empty or null series name is reported as a fixed placeholder name.
            data.put("series_name", TextUtils.isEmpty(outSeries) ? "其他" : outSeries);
            // Clicking the last-played show reports only for pageType 1 and 0. With pageType 4, a
            // last-played click is opened but not tracked.
            if(tag.isLastPlay){

                if(pageType == 1) {
                    data.put("spm", "a2h05.25053674.click_play.1");
                    if (extraData != null && extraData instanceof BrandDetailVo) {
                        data.put("brand_name", ((BrandDetailVo) extraData).name);
                        data.put("brand_id", ((BrandDetailVo) extraData).brandId + "");
                        // When brand data is present, p is overwritten to "1", replacing the
                        // utIndex set above.
                        data.put("p", "1");
                    }
                    DiscoverUtil.reportCustomEvent("Page_kid_pinpai", "click_play", data);
                }else if(pageType == 0){
                    DiscoverUtil.putStarInfo(extraData, data);//放入star相关的信息.
                    data.put("spm", "a2h05.8891981.4828058");
                    DiscoverUtil.reportCustomEvent("page_youku_child_star_detail", "history", data);
                }


            }else{

                if(pageType == 1) {
                    // The spm ends in the series and item index. For example, utSeriesIndex 2 and
                    // utIndex 5 give a suffix of "series2.5".
                    data.put("spm", "a2h05.25053674.series" + tag.utSeriesIndex + "." + tag.utIndex);
                    if (extraData != null && extraData instanceof BrandDetailVo) {
                        data.put("brand_name", ((BrandDetailVo) extraData).name);
                        data.put("brand_id", ((BrandDetailVo) extraData).brandId + "");
                    }
                    DiscoverUtil.reportCustomEvent("Page_kid_pinpai", "click_content", data);
                }else if(pageType == 0){
                    data.put("spm", "a2h05.8891981.series" + tag.utSeriesIndex + "." + tag.utIndex);
                    DiscoverUtil.putStarInfo(extraData, data);//放入star相关的信息.
                    DiscoverUtil.reportCustomEvent("page_youku_child_star_detail", "relative", data);
                }else if (pageType == 4) {

                    try{
                        // extraData is merged first, so the spm and the field from putVvId written
                        // afterwards override any same-named keys. A non-map or null extraData is
                        // caught, leaving only the card's own fields.
                        data.putAll((HashMap<String, String>) extraData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    data.put("spm", "a2h08.8165823.kid_star.content");
                    DiscoverUtil.putVvId(data);
                    DiscoverUtil.reportCustomEvent("page_playpage", "kid_star_content", data);
                }

            }



        }
    }



    @Override
    public void reportExposure() {
        // Exposure needs a bound RBO tag and an activity reference set by bindData; otherwise
        // nothing is reported.
        if (rootView == null || !(rootView.getTag() instanceof YoukuShowAllBaseRBO) || activityRef == null) {
            return;
        }

        YoukuShowAllBaseRBO tag = (YoukuShowAllBaseRBO) rootView.getTag();

        HashMap<String, String> data = new HashMap<>();
        //show_id             视频专辑id
        data.put("show_id", tag.showId + "");
        //show_name           视频专辑名称
        data.put("show_name", tag.showName);
        //p                   剧集卡片位置（集号）/频道起始页轮播活动位置
        data.put("p", tag.utIndex+ "");
        //series_id           内容合集id
        data.put("series_id", tag.seriesId + "");
        //series_name
        String outSeries = tag.outSeries;
        data.put("series_name", TextUtils.isEmpty(outSeries) ? "其他" : outSeries);


        // For the last-played show, pageType 1 and 0 use the same series spm as ordinary content
        // but different event names. pageType 4 reports no exposure for it.
        if(tag.isLastPlay){
            if(pageType == 1){
                data.put("spm", "a2h05.25053674.series" + tag.utSeriesIndex + "." + tag.utIndex);
                if(extraData != null && extraData instanceof BrandDetailVo){
                    data.put("brand_name", ((BrandDetailVo)extraData).name);
                    data.put("brand_id", ((BrandDetailVo)extraData).brandId + "");
                }
                DiscoverUtil.reportEvent2201("Page_kid_pinpai", "kid_pinpai_exp_play",data);
            }else if(pageType == 0){
                data.put("spm","a2h05.8891981.series"+tag.utSeriesIndex+"."+tag.utIndex);
                DiscoverUtil.putStarInfo(extraData,data);//放入star相关的信息.
                DiscoverUtil.reportEvent2201("page_youku_child_star_detail", "exp_play" , data);
            }
        }else{
            if(pageType == 1) {
                data.put("spm", "a2h05.25053674.series" + tag.utSeriesIndex + "." + tag.utIndex);
                if (extraData != null && extraData instanceof BrandDetailVo) {
                    data.put("brand_name", ((BrandDetailVo) extraData).name);
                    data.put("brand_id", ((BrandDetailVo) extraData).brandId + "");
                }
                DiscoverUtil.reportEvent2201("Page_kid_pinpai", "kid_pinpai_exp_content", data);
            }else if(pageType == 0){
                data.put("spm","a2h05.8891981.series"+tag.utSeriesIndex+"."+tag.utIndex);
                DiscoverUtil.putStarInfo(extraData,data);//放入star相关的信息.
                DiscoverUtil.reportEvent2201("page_youku_child_star_detail", "exp_content" , data);
            }else if (pageType == 4) {

                try{
                    // This is the same merge-then-override order as in onClick, with failures
                    // swallowed.
                    data.putAll((HashMap<String, String>) extraData);
                }catch (Exception e){
                    e.printStackTrace();
                }

                data.put("spm", "a2h08.8165823.kid_star.content");
                DiscoverUtil.putVvId(data);
                // Sent through reportEvent2201 with event name showcontent, unlike the click path,
                // which uses reportCustomEvent.
                DiscoverUtil.reportEvent2201("page_playpage", "showcontent", data);
            }

        }

    }
}
