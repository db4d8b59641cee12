/*
 * Computes the storage that a set of series videos needs in the chosen format, compares it with
 * the card's free space, and shows the result as an HTML tip in the fragment. Work goes through
 * handler messages: 0 hides the tips bar, 1 shows the tip, 2 may show the clean-cache tip and 3
 * hides that tip. prepareTips posts an SdCardCheckTask, which reads the card, sets sizeText and
 * picks among these messages; refreshTips only re-sends 0 or 1. The fragment must be set before
 * calcTotalSize is used, and while it is null the handler drops every message.
 */
package app.download.cache;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.download.panel.DownloadListState;
import app.download.common.storage.SdCardStat;
import download.vip.acc.VipDownloadManager;
import download.vip.acc.VipInfoManager;
import core.base.push.prefs.LocalSettings;
import app.platform.service.api.ui.ToastUtil2;

import com.youku.phone.detail.MixDetailSeriesCacheFragment;
import com.youku.phone.detail.data.SeriesVideo;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class MixSdCardHelper {

    public MixDetailSeriesCacheFragment fragment;

    /**
     * While true, sizes are taken from videoSize whatever the format.
     */
    public boolean isLoading;

    /**
     * A format name as stored in DownloadFormats.supportedFormats. An empty value means the
     * manager's current format.
     */
    public String currentFormat;

    public boolean isChecking = false;

    /**
     * Formatted free space of the card. SdCardCheckTask sets it, message 0 clears it, and it fills
     * the space part of the tip.
     */
    public String sizeText = "";

    /**
     * The videos to be added. Their summed size drives the tip and the space check, and an empty
     * map switches both to a free-space-only form.
     */
    public LinkedHashMap<String, SeriesVideo> seriesVideos = new LinkedHashMap();

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (fragment == null) {
                Logger2.warn("MixSdCardHelper", "all ready destroyed, stop");
                return;
            }
            try {
                if (msg.what == 3) {
                    fragment.showCleanCacheTips(false);
                } else if (msg.what == 2) {
                    checkCleanTipsDisplayed();
                } else if (msg.what == 1) {
                    showTips();
                } else if (msg.what == 0) {
                    sizeText = "";
                    if (fragment.tipsLayout != null) {
                        fragment.tipsLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger2.error("MixSdCardHelper", e);
            }
            super.handleMessage(msg);
        }
    };

    public DownloadManager downloadManager = DownloadManager.getInstance();
    public DownloadListState downloadConfig = DownloadListState.getInstance();

    public SdCardStat sdCardStat = new SdCardStat(downloadManager.getCurrentDownloadSDCardPath());

    /**
     * Adds up the per-format size of every video. An empty map, or a fragment with no activity,
     * gives 0. The name in currentFormat, or the current format's name, is turned into an id
     * first.
     */
    public long calcTotalSize() {
        long size = 0L;

        if (seriesVideos.isEmpty() || fragment.getActivity() == null) {
            return 0L;
        }

        String formatStr = this.currentFormat;
        if (TextUtils.isEmpty(formatStr)) {
            formatStr = DownloadFormats.getCurrentFormatName();
        }
        int format = DownloadFormats.getFormatIdByName(formatStr);
        for (SeriesVideo video : seriesVideos.values()) {
            // isLoading or format 2 selects videoSize. An id with no branch adds nothing, so an
            // unknown format sums to 0.
            if (format == 2 || isLoading) {
                size += video.videoSize;
            } else if (format == 1) {
                size += video.videoSizeHD;
            } else if (format == 0) {
                size += video.videoSizeHD2;
            } else if (format == 4) {
                size += video.videoSize1080P;
            } else if (format == 10) {
                // A missing size for format 10 is estimated from the 1080P size and written back
                // into the video; for example, 1000 becomes 1200.
                if (video.videoSizeSdrHD2 == 0) {
                    video.videoSizeSdrHD2 = (long) ((double) video.videoSize1080P * 1.2);
                }
                size += video.videoSizeSdrHD2;
            } else if (format == 14) {
                if (video.videoSizeSdr1080 == 0) {
                    video.videoSizeSdr1080 = (long) ((double) video.videoSize1080P * 1.2);
                }
                size += video.videoSizeSdr1080;
            } else if (format == 99) {
                size += video.videoSizeDolby;
            } else if (format == 57) {
                size += video.videoSizeHBR;
            }
        }
        return size;
    }

    public final String getSizeText() {
        if (seriesVideos.isEmpty()) {
            return "";
        }
        return ToastUtil2.formatSize(this.calcTotalSize());
    }

    /**
     * Builds the tip as HTML for Html.fromHtml. With no videos it shows only the free space and a
     * membership note. Otherwise it shows the estimated added size over the free space, in red
     * with a warning when the total exceeds the free space.
     */
    public final String buildTipText() {
        String content;

        if (TextUtils.isEmpty(this.getSizeText())) {
            String kbs;
            if (this.sdCardStat != null) {
                long spareSize = this.sdCardStat.freeSpace;
                boolean lowSpace = true;
                // 剩余空间不足300MB时提示空间不足
                if (spareSize >= 1024L) {
                    // Free space is scaled from bytes to KB to MB, and below 1024 bytes or 1024 KB
                    // lowSpace stays true. For example, 500 MB passes (500 >= 300), while 200 MB
                    // keeps the warning.
                    long kb = spareSize / 1024L;
                    if (kb >= 1024L) {
                        long mb = kb / 1024L;
                        if (mb >= 1024L || mb * 100L / 100L >= 300L) {
                            lowSpace = false;
                        }
                    }
                }
                if (lowSpace) {
                    kbs = MiscUtils.appendTripleToString(MiscUtils.builder("<font color=#999999>剩余空间</font><font color=#F82A19>"), this.sizeText, "，空间不足", "</font>");
                } else {
                    kbs = MiscUtils.appendPairToString(MiscUtils.builder("<font color=#999999>剩余空间</font><font color=#F84637>"), this.sizeText, "</font>");
                }
            } else {
                kbs = MiscUtils.appendPairToString(MiscUtils.builder("<font color=#999999>剩余空间</font><font color=#F84637>"), this.sizeText, "</font>");
            }
            // The member wording needs both an existing VIP download manager and a VIP member;
            // otherwise the upgrade prompt is shown.
            if (VipDownloadManager.SingletonHolder.instance != null && VipInfoManager.getInstance().isVipMember()) {
                content = MiscUtils.concat(kbs, "<font color=#999999> ， </font><font color=#D0992E>你可以享受会员下载加速</font>");
            } else {
                content = MiscUtils.concat(kbs, "<font color=#999999> ， </font><font color=#D0992E>开通会员可加速</font>");
            }
        } else {
            String kbs;
            // Red text and the warning appear only when the summed size exceeds the free space. A
            // total equal to it takes the normal branch.
            if (this.sdCardStat != null && this.calcTotalSize() > this.sdCardStat.freeSpace) {
                StringBuilder builder = MiscUtils.builder("<font color=#999999>预计添加</font><font color=#F82A19>");
                builder.append(getSizeText());
                builder.append("</font>");
                builder.append("<font color=#999999 >");
                builder.append("/剩余空间");
                builder.append("</font>");
                builder.append("<font color=#F82A19>");
                kbs = MiscUtils.appendTripleToString(builder, this.sizeText, "，空间不足", "</font>");
            } else {
                StringBuilder builder = MiscUtils.builder("<font color=#999999>预计添加</font><font color=#F84637>");
                builder.append(getSizeText());
                builder.append("</font>");
                builder.append("<font color=#999999>");
                builder.append("/剩余空间");
                builder.append("</font>");
                builder.append("<font color=#F84637>");
                kbs = MiscUtils.appendPairToString(builder, this.sizeText, "</font>");
            }
            if (VipDownloadManager.SingletonHolder.instance != null && VipInfoManager.getInstance().isVipMember()) {
                content = MiscUtils.concat(kbs, "<font color=#999999> ， </font><font color=#D0992E>会员加速中</font>");
            } else {
                content = MiscUtils.concat(kbs, "<font color=#999999> ， </font><font color=#D0992E>开通会员可加速</font>");
            }
        }

        // Any 24A5FF colour in the text is replaced by FF6600 for the orange theme, or by 0D9BFF
        // when opened from the player. The orange theme check is made first and takes precedence.
        if (DebugConfig.isOrangeTheme()) {
             return content.replace("24A5FF", "FF6600");
        }
        return downloadConfig.isFromPlayer() ? content.replace("24A5FF", "0D9BFF") : content;
    }

    /**
     * Gives the size of one video using the same format branches as calcTotalSize, including the
     * 1.2 times 1080P estimate written back for formats 10 and 14.
     */
    public long getVideoSize(SeriesVideo video) {
        String formatStr = this.currentFormat;
        if (TextUtils.isEmpty(formatStr)) {
            formatStr = DownloadFormats.getCurrentFormatName();
        }
        int format = DownloadFormats.getFormatIdByName(formatStr);
        long videoSize = 0L;
        if (format == 2 || this.isLoading) {
            videoSize = video.videoSize;
        } else if (format == 1) {
            videoSize = video.videoSizeHD;
        } else if (format == 0) {
            videoSize = video.videoSizeHD2;
        } else if (format == 4) {
            videoSize = video.videoSize1080P;
        } else if (format == 10) {
            if (video.videoSizeSdrHD2 == 0) {
                video.videoSizeSdrHD2 = (long) ((double) video.videoSize1080P * 1.2);
            }
            videoSize = video.videoSizeSdrHD2;
        } else if (format == 14) {
            if (video.videoSizeSdr1080 == 0) {
                video.videoSizeSdr1080 = (long) ((double) video.videoSize1080P * 1.2);
            }
            videoSize = video.videoSizeSdr1080;
        } else if (format == 99) {
            videoSize = video.videoSizeDolby;
        } else if (format == 57) {
            videoSize = video.videoSizeHBR;
        }
        return videoSize;
    }

    /**
     * Returns true when free space minus the summed video size exceeds 300 MB (314572800 bytes).
     * With no videos, the free space alone must exceed it, and a missing card stat counts as not
     * enough.
     */
    public final boolean hasEnoughSpace() {
        MiscUtils.builder("mSDCardManager:").append(this.sdCardStat).toString();
        if (this.sdCardStat == null) {
            return false;
        }
        long spareSize = this.sdCardStat.freeSpace;
        if (this.seriesVideos.isEmpty()) {
            return spareSize > 300 * 1024 * 1024;
        }

        long total = this.calcTotalSize();
        return (spareSize - total) > 300 * 1024 * 1024;
    }

    /**
     * Re-sends message 1 or 0 based on the card's current availability, removing any pending copy
     * first so only one is queued. Unlike prepareTips, it does not refresh sizeText.
     */
    public void refreshTips() {
        if (this.sdCardStat != null && this.sdCardStat.isAvailable()) {
            if (this.handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        } else {
            if (this.handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }
    }

    /** Starts a check of the card (its free space, the tips bar) on the handler's thread. */
    public void prepareTips() {
        // The flag is set before posting, and the task clears it, even on failure.
        isChecking = true;
        handler.post(new SdCardCheckTask(this));
    }

    public void showTips() {
        if (fragment == null) {
            return;
        }
        // The tip text carries font colours as HTML, so it is parsed rather than set as plain
        // text.
        Spanned span = Html.fromHtml(buildTipText(), Html.FROM_HTML_MODE_LEGACY);
        if (fragment.tipsTextView != null) {
            fragment.tipsTextView.setText(span);

            if (fragment.tipsLayout != null) {
                fragment.tipsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void checkCleanTipsDisplayed() {
        // Only the day of year is compared with the stored value; a match means the tip counts as
        // already shown. Otherwise the tip appears only when the manager lists at least one
        // downloaded video.
        long today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        long displayedDate = LocalSettings.getInstance().getLong("key_clean_cache_tips_displayed_date");
        boolean displayed = (today == displayedDate);

        if (!displayed) {
            DownloadManager downloadManager = this.downloadManager;
            boolean hasDownloaded = false;
            if (downloadManager != null) {
                ArrayList<DownloadInfo> downloadInfo = downloadManager.getDownloadedList();
                if (downloadInfo != null) {
                    hasDownloaded = !downloadInfo.isEmpty();
                }
            }

            if (hasDownloaded && fragment != null) {
                fragment.showCleanCacheTips(true);
            }
        }
    }

}
