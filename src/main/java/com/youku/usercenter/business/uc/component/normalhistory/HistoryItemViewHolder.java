package com.youku.usercenter.business.uc.component.normalhistory;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.fold.util.DisplayUtils;
import lib.app.usercenter.component.common.history.holder.BaseViewHolder;
import app.log3.ViewUtils;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.ucenter.track.ExposureReporter;
import app.style.PixelStyleParser;
import app.common.helpers.MiscUtils;
import app.pip.state.ResponsiveLayout;
import app.pip.state.ResponsiveIntelligence;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import passport.util.PassportHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.liveinfo.network.LiveInfoBean;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.playhistory.data.Source;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 组件{@link com.youku.usercenter.business.uc.component.normalhistory.NormalHistoryModel}的列表中的item组件
 */
public class HistoryItemViewHolder extends BaseViewHolder {

    public final YKImageView imageView;
    public final YKTextView titleView;
    public final ProgressBar progressBar;
    /**
     * Time in milliseconds of the last click playItem accepted; it starts at 0, so the first click
     * always passes the two-second check.
     */
    public long lastClickTime = 0;
    /**
     * Replaced on every bind; playItem reads the clicked entry from this list by index, so it must
     * hold the entry at the index that was passed to bind.
     */
    public List<PlayHistoryInfo> historyList;
    public static final int defaultIndex = 0;
    public final Context context;

    public HistoryItemViewHolder(View view) {
        super(view);
        context = view.getContext();
        imageView = view.findViewById(R.id.yk_item_img);
        titleView = view.findViewById(R.id.yk_item_tx);
        progressBar = view.findViewById(R.id.history_play_progress);
        // Rounds the corners of the progress container with the shared image corner radius.
        ViewUtils.setRoundRadius(
                view.findViewById(R.id.progress_container),
                view.getContext().getResources().getDimensionPixelOffset(R.dimen.yk_img_round_radius)
        );

        // The title's minimum height grows with the system font scale, e.g. a 40 px dimension at
        // scale 1.3 gives 52 px.
        titleView.setMinHeight((int) (DimenUtils.getDimenPx(R.dimen.resource_size_40) * ServiceFacade.getFontScale()));
    }

    @Override
    public void bind(List<PlayHistoryInfo> historyList, JSONObject report, int pageNo, int index, PlayHistoryInfo data) {
        this.historyList = historyList;

        // The bottom-right text below is set only when an update status exists, so the image
        // widget is reset here before this entry's content is applied.
        imageView.hideAll();
        String title = data.title;
        // Prefer displayTitle and the HD image, falling back to title and img when those are null
        // or empty.
        String itemTitle = !TextUtils.isEmpty(data.displayTitle) ? data.displayTitle : title;
        String itemImageUrl = !TextUtils.isEmpty(data.hdImg) ? data.hdImg : data.img;

        Context context = itemView.getContext();
        int screenWidth = 0;
        int screenHeight = 0;
        // On foldable devices the activity's decor view size is used; it stays 0 when the context
        // is not an Activity or the view is not yet measured, and the screen size below then fills
        // in.
        if (DeviceUtils.isFoldDevice()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && activity.getWindow() != null
                        && activity.getWindow().getDecorView() != null) {
                    screenWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                    screenHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                }
            }
        }

        int marginLRItem = (int) PixelStyleParser.getInstance().getValue(itemView.getContext(), "youku_margin_left");
        int gapItem = (int) PixelStyleParser.getInstance().getValue(itemView.getContext(), "youku_column_spacing");

        if (screenWidth == 0) {
            screenWidth = DisplayUtils.getScreenWidth(context);
        }
        if (screenHeight == 0) {
            screenHeight = DisplayUtils.getScreenHeight(context);
        }
        int maxWidth;
        // Pad: MiscUtils splits the width over the scaled column count. Responsive: one column of
        // the scaled count plus a margin and 1 px, e.g. width 1080, margin 24, gap 12, 3 columns
        // gives (1080-48-24)/3+24+1 = 361. Otherwise: the shorter screen side minus three margins
        // and three gaps is divided by 1.5 in elder mode, 2.2 when the layout must change, or else
        // 3.2, e.g. (1080-72-36)/3.2 = 303.
        if (DeviceUtils.isPadDevice()) {
            int columnCount = ResponsiveLayout.scaleInt(context, 2);
            maxWidth = MiscUtils.splitWidth(columnCount, -1, gapItem, screenWidth - marginLRItem * 2, columnCount);
        } else if (ResponsiveIntelligence.isResponsiveSupported()) {
            int columnCount = ResponsiveLayout.scaleInt(context, 3);
            maxWidth = (screenWidth - marginLRItem * 2 - gapItem * (columnCount - 1)) / columnCount + marginLRItem + 1;
        } else {
            float coefficient;
            if (ServiceFacade.isElderModeInContext(context)) {
                coefficient = 1.5f;
            } else if (ServiceFacade.isNeedChangeLayout()) {
                coefficient = 2.2f;
            } else {
                coefficient = 3.2f;
            }
            maxWidth = (int) ((Math.min(screenWidth, screenHeight) - 3 * marginLRItem - 3 * gapItem) / coefficient);
        }

        titleView.setMaxWidth(maxWidth);

        //显示内容
        imageView.setImageUrl(itemImageUrl);
        titleView.setText(itemTitle);
        // Live entries show no progress bar.
        if (data.source.getId() == Source.LIVE_VIDEO.getId()) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            //观看记录进度条
            int progress = (int) data.playPercent;
            if (progress > 100) {
                progress = 100;
            }
            String viewText;
            if (progress > 1 && progress != 100) {
                viewText = "观看至" + progress + "%";
            }
            final long last_update = (long) data.lastUpdate * 1000L;
            final Date date = Calendar.getInstance().getTime();
            date.setTime(last_update);
            boolean isToday = false;
            try {
                Calendar now = Calendar.getInstance();
                Date today = new Date(System.currentTimeMillis());
                now.setTime(today);
                Calendar played = Calendar.getInstance();
                played.setTime(date);
                boolean isSameYear = (played.get(Calendar.YEAR) == now.get(Calendar.YEAR));
                if (isSameYear) {
                    int diffDays = (played.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR));
                    if (diffDays == 0) {
                        isToday = true;
                    }
                }
            } catch (Exception e) {
            }
            String mDateText = "";
            try {
                String format = "    MM-dd HH:mm";
                if (isToday) {
                    format = "    今天 HH:mm";
                }
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                mDateText = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mDateText)) {

            }
            progressBar.setProgress(progress);
        }
        // The update status goes on the image's bottom-right corner only when it is non-empty.
        final String showUpdateStatus = data.showUpdateStatus;
        if (!TextUtils.isEmpty(showUpdateStatus)) {
            imageView.setBottomRightText(showUpdateStatus);
        }

        final PlayHistoryInfo info = data;
        //内容跳转内容
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开播放页
                info.isPlayEnd();
                // Passes the bind-time index and this holder; playItem reads the entry back from
                // historyList rather than from the captured data.
                playItem(index, HistoryItemViewHolder.this);
            }
        };

        itemView.setOnClickListener(listener);

        // spm depends on the item index. scm defaults to a fixed prefix plus the video id and is
        // replaced by the entry's extras "scm" value when one is present; any failure while
        // reading extras is only logged.
        String spm = MiscUtils.buildSpm(index, 1, new StringBuilder().append("a2h09.8166731/c").append(".history."));

        String vid = info.videoId;

        String scm = MiscUtils.createBuilder("20140670.apircmd.history.video_")
                .append(vid)
                .toString();

        try {
            if (info.extras != null && info.extras.getString("scm") != null) {
                scm = info.extras.getString("scm");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reports exposure with the spm and scm built above.
        ExposureReporter.trackUiShown(itemView, spm, "history", scm, "");
    }


    /**
     * Checks run in this order: debounce, bounds, null entry and playability, then the live
     * shortcut, then navigation.
     */
    public final void playItem(int index, HistoryItemViewHolder holder) {
        long time = System.currentTimeMillis();
        // The click time is stored before the later checks, so a click that is rejected afterwards
        // still opens a new two-second window; e.g. with taps at 10000 and 11500 ms, the second is
        // ignored.
        if (time - lastClickTime < 2000) { //重复点击限制
            return;
        }
        lastClickTime = time;

        // An index at or past the end of the list does nothing.
        if (historyList.size() <= index) {
            return;
        }

        final PlayHistoryInfo info = historyList.get(index);
        if (info == null) {
            return;
        }
        // An unplayable entry shows a tip read from remote config under android_usercenter_config,
        // falling back to a built-in text, and does not navigate.
        if (!info.isPlayable) {
            String tip = PassportHelper.getOrangeConfigOrDefault("android_usercenter_config", "cannot_play_tip", "抱歉，暂无可播源，请观看其他影片");
            ToastUtil2.showToast(tip);
            return;
        }

        boolean islive = false;
        if (info.source != null && info.source.getId() == Source.LIVE_VIDEO.getId()) {
            islive = true;
        }
        // A live item whose view is tagged with a LiveInfoBean.DataBean opens its live URL.
        // Such an item does not continue to the navigation below.
        if(islive){
            LiveInfoBean.DataBean model = null;
            // The instanceof check alone already rejects a null tag; a live entry without such a
            // tag falls through to the play-page navigation below.
            if (holder != null && holder.itemView != null && holder.itemView.getTag() != null && holder.itemView.getTag() instanceof LiveInfoBean.DataBean) {
                model = (LiveInfoBean.DataBean)holder.itemView.getTag();
            }
            if (model != null) {
                String schemeUrl = model.liveUrl;
                MiscUtils.openLiveUrlFromHistory(context, schemeUrl);
                return;
            }
        }

        // The flag stays true when extras is null or when reading it throws, and it is sent on as
        // the politicsSensitive query parameter.
        boolean politicsSensitive = true;
        try {
            if (info.extras != null) {
                politicsSensitive = info.extras.getBoolean("politicsSensitive");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty play-page scheme link takes priority over building a play URL.
        if (!TextUtils.isEmpty(info.playPageSchemeLink)) {
            Nav nav = new Nav(context);
            nav.k(info.playPageSchemeLink);
        } else {
            final String vid = info.videoId;
            final String sid = info.showId;
            String title = info.title;
            String playlistId = info.folderId;
            // Any tp other than 1 counts as a long video and adds playMode=pugv.
            boolean isLongVideo = (info.tp != 1);
            // Only the title is URI-encoded; the video id, show id and playlist id are appended as
            // they are, and point is always -1.
            StringBuffer url = new StringBuffer();
            url.append("youku://play?source=usercenter");
            url.append("&vid=").append(vid);
            url.append("&showid=").append(sid);
            url.append("&politicsSensitive=" + politicsSensitive);
            url.append("&title=").append(Uri.encode(title));
            int point = -1;
            url.append("&point=").append(point);
            if (!TextUtils.isEmpty(playlistId)) {
                url.append("&playlist_id").append("=").append(playlistId);
            }
            if (isLongVideo) {
                url.append("&playMode=pugv");
            }
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose("HistoryItemViewHolder", MiscUtils.createBuilder("goPlayer : ")
                        .append(url.toString())
                        .toString());
            }

            Nav nav = new Nav(context);
            nav.k(url.toString());
        }
    }
}
