/*
 * Feeds a two-column grid of play-history tiles. The owning view assigns historyItems and report
 * and then refreshes. getItemCount trims the list to an even count of at most four. Each
 * ViewHolder.bind fills one tile with its cover, title, progress text, corner mark and update
 * status, sets a click listener and reports the tile's exposure with a slot code. onItemClick
 * applies a shared two-second debounce, then sends the tap to a live room, the short-video page or
 * the player by building a URL and opening it through Nav; playVideo assembles the player URL.
 */
package com.youku.usercenter.business.uc.component.history;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.sample.SampleGate;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import passport.util.PassportHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.base.usercenter.business.uc.component.history.HistoryItemClickListener;
import app.core.usercenter.ui.common.action.EntranceActionHandler;
import app.common.helpers.MiscUtils;
import app.lib.stats.ad.internal.helper.AdStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.liveinfo.network.LiveInfoBean;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.playhistory.data.Source;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PlayHistoryInfo> historyItems;
    public JSONObject report;
    /**
     * Time in milliseconds of the last accepted tap. ViewHolder is an inner class, so every holder
     * shares this one value, and a tap on any tile blocks taps on all tiles for two seconds.
     */
    public long lastClickTime = 0;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts only an even number of items, capped at four, so the two-column grid has no
        // half-filled row; a single item is the exception. Examples: 5 items give 4, 3 give 2, 7
        // give 6 and then 4, and 1 gives max(1, 0) = 1. The count never exceeds the list size, so
        // bind's get(position) stays in range.
        if (historyItems != null && !historyItems.isEmpty()) {
            int size;
            if (historyItems.size() % 2 == 0) {
                size = historyItems.size();
            } else {
                size = Math.max(1, historyItems.size() - 1);
            }
            return Math.min(4, size);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        getItemViewType(position);
        viewHolder.bind(position, historyItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_down_load_item_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_ITEM = 0;
        public PhoneBaseWidget widget;
        public final Context context;
        public final YKImageView imageView;
        public final PhoneCommonTitlesWidget titlesView;

        public ViewHolder(View itemView) {
            super(itemView);
            widget = (PhoneBaseWidget) itemView;
            context = itemView.getContext();
            imageView = (YKImageView) itemView.findViewById(R.id.yk_item_img);
            titlesView = (PhoneCommonTitlesWidget) itemView.findViewById(R.id.titles);
            widget.setImageView(imageView);
            widget.setTitlesView(titlesView);
        }

        public void bind(int position, PlayHistoryInfo info) {
            imageView.hideAll();
            String title = info.title;
            if (!TextUtils.isEmpty(info.displayTitle)) {
                title = info.displayTitle;
            }
            String img = null;
            String hdImg = info.hdImg;
            // Live items show the HD image as it is, with no fallback and no progress subtitle.
            if (info.source != null && info.source.getId() == Source.LIVE_VIDEO.getId()) {
                img = hdImg;
                imageView.setImageUrl(img);
                titlesView.setTitle(title);
            } else {
                // The percentage is truncated and capped at 100 before the subtitle is chosen. 1
                // or less, including 0, gives the under-1% text, and exactly 100 gives the
                // finished text. Otherwise, for example, 42.7 becomes 42 and the text reads up to
                // 42%.
                int percent = (int) info.playPercent;
                if (percent > 100) percent = 100;
                String subTitle;
                if (percent <= 1) {
                    subTitle = "观看不足1%";
                } else if (percent == 100) {
                    subTitle = "已看完";
                } else {
                    subTitle = MiscUtils.concat("观看至", percent, "%");
                }
                titlesView.setSubtitle(subTitle);

                // Prefers the HD cover and falls back to the regular image when the HD one is null
                // or empty.
                if (TextUtils.isEmpty(hdImg)) {
                    img = info.img;
                } else {
                    img = hdImg;
                }
                imageView.setImageUrl(img);
                titlesView.setTitle(title);
            }
            String cornerMark = info.cornerMark;
            if (!TextUtils.isEmpty(cornerMark) && cornerMark.contains("VIP")) {
                cornerMark = cornerMark.replace("VIP", "会员");
            }
            // The corner mark is drawn only when extras carry a cornerFontColor and the mark is
            // non-empty. Any exception while parsing the color is caught, so a bad color leaves
            // the corner empty and binding goes on.
            try {
                if (info.extras != null && info.extras.getString("cornerFontColor") != null) {
                    int colorInt = AdStatsReporter.parseColor(info.extras.getString("cornerFontColor"));
                    if (!TextUtils.isEmpty(cornerMark)) {
                        if (ServiceFacade.isElderModeInContext(DebugConfig.getAppContext()) && !TextUtils.isEmpty(cornerMark) && cornerMark.contains("VIP")) {
                            cornerMark = cornerMark.replace("VIP", "会员");
                        }
                        imageView.setTopRight(cornerMark, colorInt);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String statusTxt = info.showUpdateStatus;
            if (!TextUtils.isEmpty(statusTxt)) {
                imageView.setBottomRightText(statusTxt);
            }
            itemView.setOnClickListener(new HistoryItemClickListener(this, position, info));
            // Exposure slot code by position, zj1 to zj4. Since the count is at most four, this
            // adapter never reaches the empty default.
            String spm = "";
            switch (position) {
                case 0:
                    spm = "zj1";
                    break;
                case 1:
                    spm = "zj2";
                    break;
                case 2:
                    spm = "zj3";
                    break;
                case 3:
                    spm = "zj4";
                    break;
                default:
                    break;
            }
            EntranceActionHandler.reportShow(itemView, report, null, spm);
        }

        public final void onItemClick(int po, ViewHolder holder) {
            // lastClickTime is updated before the bounds and null checks, so even a tap that is
            // then dropped starts a new two-second window. For example, taps at 1000 ms and 2500
            // ms differ by 1500, so the second is ignored.
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastClickTime < 2000) {
                return;
            }
            lastClickTime = nowTime;
            if(historyItems.size() <= po){
                return;
            }
            PlayHistoryInfo info = historyItems.get(po);
            if (info == null) {
                return;
            }
            // An unplayable item only gets a toast, whose text comes from remote config with a
            // built-in default.
            if (!info.isPlayable) {
                ToastUtil2.showToast(PassportHelper.getOrangeConfigOrDefault("android_usercenter_config", "cannot_play_tip", "抱歉，暂无可播源，请观看其他影片"));
                return;
            }
            //直播
            boolean isLive = info.source != null && info.source.getId() == Source.LIVE_VIDEO.getId();

            // Defaults to true and is replaced by the politicsSensitive flag from extras when
            // extras exist; if reading the flag throws, it stays true. The value ends up in the
            // player URL.
            boolean isHandleByPlayer = true;
            try {
                if (info.extras != null) {
                    isHandleByPlayer = info.extras.getBoolean("politicsSensitive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the live room is opened, the tap is handled and the short-video and player
            // checks are skipped. The room opens only when the item view's tag holds a
            // LiveInfoBean.DataBean.
            if (isLive) {
                //进入直播间
                LiveInfoBean.DataBean liveSection = null;
                if (holder != null && holder.itemView != null && holder.itemView.getTag() != null && holder.itemView.getTag() instanceof LiveInfoBean.DataBean) {
                    liveSection = (LiveInfoBean.DataBean) holder.itemView.getTag();
                }
                if (liveSection != null) {
                    String url = liveSection.liveUrl;
                    new Nav(context).k(url);
                    return;
                }
            }
            // Items whose tp is not 1 are candidates for the short-video page. A sampling gate fed
            // with the remote short_video_open_percent value (default 0) then decides, and when it
            // misses, control falls through to the regular player.
            boolean shuoping = false;
            shuoping = info.tp != 1;
            if (shuoping) {
                try {
                    String config = PassportHelper.getOrangeConfigOrDefault("android_usercenter_config", "short_video_open_percent", "0");
                    shuoping = SampleGate.isHit("rule_hit_short_video_open", Double.parseDouble(config));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shuoping) {
                    //进入短视频页
                    String vid = info.videoId;
                    String url = null;

                    // The short-video URL carries the vid, appended unencoded, and a small JSON
                    // context with a fixed pageName entry.
                    StringBuffer url1 = new StringBuffer();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("pageName", "pageName");
                    url1.append("ykshortvideo://video_play?instationType=MINE_HISTORY_UPLOADER");
                    url1.append("&vid=").append(vid);
                    url1.append("&context=").append(jsonObject1.toString());
                    url = url1.toString();
                    new Nav(context).k(url);
                    return;
                }
            }
            // Every tap not routed above reaches the player, with -1 as the point and folderId as
            // the playlist id.
            playVideo(context, info.videoId, info.showId, info.title, info.folderId, -1, isHandleByPlayer);
        }

        public final void playVideo(Context context, String vid, String showid, String title, String playListId, int currentDuration, boolean isHandleByPlayer) {
            StringBuffer url = new StringBuffer();
            url.append("youku://play?source=usercenter");
            url.append("&vid=").append(vid);
            url.append("&showid=").append(showid);
            url.append("&politicsSensitive=").append(isHandleByPlayer);
            url.append("&title=").append(Uri.encode(title));
            url.append("&point=").append(currentDuration);
            if (!TextUtils.isEmpty(playListId)) {
                url.append("&playlist_id=").append(playListId);
            }
            new Nav(context).k(url.toString());
        }
    }
}
