/*
 * Holds one reader page in a list, sizing its layout from the page's aspect ratio, loading its
 * image and reporting load statistics when the image view signals a load event. The order is
 * bindData, then setData, computeHeight and applyLayoutSize, then the image request, which stamps
 * loadStartTime. onLoadEvent later compares the event against loadUrl and loadStartTime from that
 * bind. It also reads and updates the static LoadTimer fields, so only the first event after
 * LoadTimer.timerStarted is set produces a page-load time. The reports run on TaskScheduler's
 * executor and reuse the holder's own maps and StatisticsParam objects.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.listener.LoadEventListener;
import app.main.feed.smallvideo.widget.QualityAdapter;
import android.graphics.drawable.BitmapDrawable;
import shared.comic.core.base.util.DisplayHelper;
import shared.comic.core.reader.timing.LoadTimer;
import shared.comic.core.base.stats.StatisticsReporter;
import shared.comic.core.reader.manager.ComicManager;
import app.main.service.api.task.TaskScheduler;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;

import com.youku.android.smallvideo.base.LoadEvent;
import com.ali.comic.baseproject.data.entity.StatisticsParam;
import com.ali.comic.baseproject.ui.widget.SmoothImageView;
import com.ali.comic.sdk.data.entity.ComicChapterPage;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import java.util.HashMap;

public class ReaderPageListHolder extends BaseViewHolder implements LoadEventListener, QualityAdapter {
    public RelativeLayout pageLayout;
    public TextView pagePosition;
    public SmoothImageView pageImage;

    /**
     * Shared by failure reports and page-load reports; the background task clears it before
     * filling it each time.
     */
    public HashMap<String, String> pageLoadExtend = new HashMap<>();
    public StatisticsParam pageLoadStatistics = new StatisticsParam();
    /**
     * Created lazily on the first successful, timed load and reused for later image-load reports.
     */
    public HashMap<String, String> imageLoadExtend;
    public StatisticsParam imageLoadStatistics;

    /**
     * Starts as the screen width; getPageWidth refreshes it only when responsive layout is
     * supported.
     */
    public int pageWidth;
    public int pageHeight;
    /**
     * Taken from elapsedRealtime when the latest bind requests its image; onLoadEvent subtracts it
     * from the event time.
     */
    public long loadStartTime;

    public boolean loadOriginal;
    public String loadUrl;
    public String lastLoadedUrl;
    public ComicChapterPage page;

    public ReaderPageListHolder(View view, Context context) {
        super(view, context);
        // Initial width used by computeHeight until getPageWidth refreshes it.
        pageWidth = DisplayHelper.getScreenWidth(this.context);
    }

    @Override
    public void initViews() {
        pageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_page);
        pagePosition = (TextView) itemView.findViewById(R.id.tv_page_position);
        pageImage = (SmoothImageView) itemView.findViewById(R.id.iv_page);
        pageImage.setWhenNullClearImg(true);
        pageImage.setFadeIn(true);
        pageImage.round = false;
        // Routes the image view's load events to onLoadEvent.
        pageImage.setOnImageLoadListener(this);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        if (data instanceof ComicChapterPage) {
            // Any other data type leaves the previously bound page in place.
            page = (ComicChapterPage) data;
        }
    }

    /**
     * With responsive support, recomputes the height from the current width, e.g. width 1080 and
     * page 800x1200 gives 1080*1200/800 = 1620; otherwise returns what computeHeight last stored.
     * On that path page must already be set.
     */
    public final int getPageHeight() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (page.width > 0 && page.height > 0) {
                // Multiplying before dividing keeps integer precision; the result is truncated.
                pageHeight = getPageWidth() * page.height / page.width;
            }
        }
        return pageHeight;
    }

    public final int getPageWidth() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            pageWidth = DisplayHelper.getScreenWidth(context);
        }
        return pageWidth;
    }

    public void bindData(Object data, boolean loadOriginal) {
        setData(data);
        this.loadOriginal = loadOriginal;
        // Runs before applyLayoutSize, using pageWidth as stored at this point rather than a
        // refreshed screen width.
        computeHeight();

        if (page != null) {
            applyLayoutSize();
            pagePosition.setText(String.valueOf(page.getSeq()));
            // loadOriginal chooses which URL the page supplies.
            loadUrl = page.getLoadUrl(loadOriginal);
            if (loadUrl != null) {
                // When the recycled view last loaded a different URL, a null URL is set first so
                // the previous page's image is not left showing while the new one loads.
                if (!loadUrl.equals((String) pageImage.getTag())) {
                    pageImage.setImageUrl(null);
                }
                pageImage.setImageUrl(loadUrl);
                pageImage.setTag(loadUrl);
                // Timing starts after the request, so cache hits can yield very small times.
                loadStartTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Leaves pageHeight unchanged when either dimension is not positive, so the previous value
     * carries over.
     */
    public void computeHeight() {
        if (page == null) {
            return;
        }
        if (page.width > 0 && page.height > 0) {
            pageHeight = pageWidth * page.height / page.width;
        }
    }

    public void applyLayoutSize() {
        // Reuses the layout's existing params when present; otherwise new RelativeLayout params
        // are created with the same size.
        ViewGroup.LayoutParams layoutParams = pageLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = getPageWidth();
            layoutParams.height = getPageHeight();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(getPageWidth(), getPageHeight());
        }
        pageLayout.setLayoutParams(layoutParams);
        // pageWidth and pageHeight here are the values the getters just refreshed.
        pageImage.setRealWidth(pageWidth);
        pageImage.setRealHeight(pageHeight);
    }

    @Override
    public void onLoadEvent(final LoadEvent loadEvent) {
        // [0]: image load time, [1]: page load time; -1 when unknown
        final long[] times = {-1, -1};
        final long loadTime = SystemClock.elapsedRealtime();
        // Image time is only counted for the URL this holder currently wants; an event for an
        // earlier URL on a recycled view keeps -1. Example: start 1000 ms, event 1350 ms gives
        // 350.
        if (loadEvent.getUrl().equals(loadUrl)) {
            if (loadTime > loadStartTime) {
                times[0] = loadTime - loadStartTime;
            }
        }
        // The first event seen while the timer flag is set stamps the first frame and clears the
        // flag, so later events skip this block; e.g. baseTime 500 and frame 2300 gives 1800,
        // otherwise -1.
        if (LoadTimer.timerStarted) {
            // 如果后面第一次拿到，就认为是第一帧
            if (LoadTimer.timerStarted) {
                LoadTimer.frameStartTime = SystemClock.elapsedRealtime();
                LoadTimer.timerStarted = false;
            }
            if (LoadTimer.frameStartTime > LoadTimer.baseTime) {
                times[1] = LoadTimer.frameStartTime - LoadTimer.baseTime;
            } else {
                times[1] = -1;
            }
        }

        if (loadEvent.isLoadSuccess()) {
            loadEvent.getDrawable();
            // Records the URL of the latest successful load.
            lastLoadedUrl = loadEvent.getUrl();
        }

        // Reporting runs on the scheduler's executor. loadUrl and page are captured when the event
        // arrives.
        final String reportUrl = loadUrl;
        final ComicChapterPage reportPage = page;
        // The Runnable reads times, which is not written after this point.
        TaskScheduler.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long imageLoadTime = times[0];
                long pageLoadTime = times[1];
                //图片加载事件处理
                pageLoadExtend.clear();
                // A failure is reported with status 1 and the loader's error code; no timing is
                // attached.
                if(loadEvent.isLoadFail()){
                    pageLoadExtend.put("url", reportUrl);
                    pageLoadExtend.put("status", "1");
                    pageLoadExtend.put("errorCode", "" + loadEvent.getErrorCode());

                    pageLoadStatistics.setPageName("Page_comic_reader");
                    pageLoadStatistics.setArg1("yk_android_comic_imageload");
                    pageLoadStatistics.setExtend(pageLoadExtend);
                    StatisticsReporter.report(19999, pageLoadStatistics);
                }else if(loadEvent.isLoadSuccess()) {
                    // Only reported when the URL matched and time advanced; a success with -1 is
                    // not reported.
                    if (imageLoadTime > 0) {
                        int width = 0;
                        int height = 0;
                        int size = 0;
                        // Width, height and size stay 0 unless the drawable is a BitmapDrawable
                        // with a bitmap; size is in KB by integer division, e.g. 3,145,728 bytes
                        // gives 3072.
                        if (loadEvent.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) loadEvent.getDrawable()).getBitmap() != null) {
                            width = ((BitmapDrawable) loadEvent.getDrawable()).getBitmap().getWidth();
                            height = ((BitmapDrawable) loadEvent.getDrawable()).getBitmap().getHeight();
                            size = ((BitmapDrawable) loadEvent.getDrawable()).getBitmap().getByteCount() / 1024;
                        }

                        if (imageLoadExtend == null) {
                            imageLoadExtend = new HashMap<>();
                        }

                        imageLoadExtend.put("url", reportUrl);
                        imageLoadExtend.put("costTime", String.valueOf(imageLoadTime));
                        imageLoadExtend.put("width", String.valueOf(width));
                        imageLoadExtend.put("height", String.valueOf(height));
                        imageLoadExtend.put("size", String.valueOf(size));
                        imageLoadExtend.put("status", "0");
                        // 0: from disk or memory cache, 1: otherwise
                        String fromType = "1";
                        if (loadEvent.isFromDisk() || loadEvent.isFromMem()) {
                            fromType = "0";
                        }
                        imageLoadExtend.put("fromType", fromType);
                        if (imageLoadStatistics == null) {
                            imageLoadStatistics = new StatisticsParam();
                        }

                        imageLoadStatistics.setPageName("Page_comic_reader");
                        imageLoadStatistics.setArg1("yk_android_comic_imageload");
                        imageLoadStatistics.setExtend(imageLoadExtend);
                        StatisticsReporter.report(19999, imageLoadStatistics);
                    }

                    // 页面加载事件处理
                    if (pageLoadTime > 0) {
                        // Only the event that stamped the first frame reaches here; each derived
                        // duration is -1 when its end time is not after its start.
                        pageLoadExtend.put("pageLoadTime", String.valueOf(pageLoadTime));
                        pageLoadExtend.put("dataSource", String.valueOf(LoadTimer.dataSource));
                        pageLoadExtend.put("dataLoadTime", String.valueOf(LoadTimer.dataEndTime > LoadTimer.dataStartTime ? LoadTimer.dataEndTime - LoadTimer.dataStartTime : -1));
                        MiscUtils.putSizeInKb(new StringBuilder(), LoadTimer.dataSize, "k", pageLoadExtend, "dataSize");
                        pageLoadExtend.put("viewInflateCostTime", String.valueOf(LoadTimer.viewInflateEndTime > LoadTimer.viewInflateStartTime ? LoadTimer.viewInflateEndTime - LoadTimer.viewInflateStartTime : -1));
                        pageLoadExtend.put("viewInitCostTime", String.valueOf(LoadTimer.viewInitEndTime > LoadTimer.viewInitStartTime ? LoadTimer.viewInitEndTime - LoadTimer.viewInitStartTime : -1));
                        pageLoadExtend.put("imageLoadTime", String.valueOf(imageLoadTime));
                        pageLoadExtend.put("bid", ComicManager.getComicInfo().bookId);
                        // The chapter id is added only when a page was bound when the event
                        // arrived.
                        if (reportPage != null) {
                            pageLoadExtend.put("chid", reportPage.getChid());
                        }
                        pageLoadExtend.put("deviceScore", String.valueOf(DisplayHelper.getDeviceScore()));
                        pageLoadStatistics.setPageName("Page_comic_reader");
                        pageLoadStatistics.setArg1("yk_android_comic_pageload");
                        pageLoadStatistics.setExtend(pageLoadExtend);
                        StatisticsReporter.report(19999, pageLoadStatistics);
                    }
                }
            }
        });
    }
}
