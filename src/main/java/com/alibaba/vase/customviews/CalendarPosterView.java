/*
 * Shows a daily recommended-film poster card. setItem stores a MovieCalendarItem, starts loading
 * its poster image through the c.i0.z.j request chain, reads year, month, day and three text
 * strings from the item's extend map, and fills the date badge and text lines. When the image
 * arrives, the success callback sets fullImage and draws a 90% scaled copy with rounded corners.
 * saveFullPosterImage goes ahead only after that, capturing the view's drawing cache, stamping a
 * logo bottom-right and handing the result to SaveBitmapTask. Clicks on poster, play button and
 * sign icon report the item's action, then forward to optional listeners.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.feedback.BlurTransformation;
import app.feedback.SaveBitmapTask;
import app.feedback.SaveResultListener;
import app.log3.ImageCacheHolder;
import app.log3.Logger2;
import com.youku.utils.ToastUtil;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import c.i0.z.j.d_2;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import com.alibaba.vase.customitems.MovieCalendarItem;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.Serializable;
import java.util.Map;

public class CalendarPosterView extends FrameLayout implements View.OnClickListener {
    public View.OnClickListener posterClickListener;
    public View.OnClickListener signClickListener;
    public final Context context;
    /**
     * Null until setItem runs. While null, poster and play-button clicks do nothing.
     */
    public MovieCalendarItem itemDto = null;
    /**
     * Also decides whether the sign icon is shown, and whether saveFullPosterImage hides and
     * restores it around the capture.
     */
    public BasicItemValue itemValue = null; // 签到图标的点击数据
    public ImageView posterImage;
    /**
     * Set only in the image load's success callback. saveFullPosterImage checks it only for null,
     * as a sign that a poster has arrived; the saved picture is the screen capture, not this
     * bitmap.
     */
    public Bitmap fullImage = null;
    public ImageView signIcon;
    public TextView playButton;
    public TextView signDateView;
    public TextView signMonthView;
    public TextView titleView;   // 推荐语
    public TextView subtitleView; // 副标题
    public TextView descView; // 辅助推荐语

    /**
     * Whatever is set here is cast to CalendarFragment when the image loads, so it must be one.
     */
    public PosterFullImageFetchListener fullImageFetchListener = null;

    /**
     * Holds what request.c() returned for the latest load; the next setPosterFullImageUrl call
     * passes it through a() before building a new request.
     */
    public d_2 fullImageRequest;
    /**
     * Created lazily by getBlurRotateProcessor and reused for every later load.
     */
    public BlurTransformation blurProcessor;

    /**
     * Raw strings from the item's extend map. When the map exists but a key is missing, the value
     * from the previous item is kept.
     */
    public String year;  // 年
    public String month; // 月
    public String day;   // 日
    public String anniversary; // 推荐语
    public String desc;  // 副标题

    public String title; // 辅助推荐语
    /**
     * Mirror the badge texts; both are null at construction, so the badge starts empty.
     */
    public String signDate = null;
    public String signMonth = null;

    public CalendarPosterView(Context context) {
        this(context, null);
    }

    public CalendarPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, binds the child views and routes clicks on poster, sign
     * icon and play button to onClick. Drawing cache is enabled here so that getDrawingCache in
     * saveFullPosterImage returns a capture.
     */
    public CalendarPosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.vase_calendar_poster_view, this);

        posterImage = (ImageView) findViewById(R.id.poster_image);
        posterImage.setOnClickListener(this);
        signIcon = (ImageView) findViewById(R.id.sign_icon);
        signIcon.setOnClickListener(this);
        playButton = (TextView) findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        // Play button outline: a stroke whose width comes from resource_size_1, coloured white
        // with alpha 0x4d (about 30%), with a corner radius from resource_size_15.
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_1), 0x4dffffff);
        gd.setCornerRadius(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_15));
        playButton.setBackground(gd);

        signDateView = (TextView) findViewById(R.id.sign_date);
        Typeface typeface = FontUtils.getTypeface();
        signDateView.setTypeface(typeface);
        signDateView.setText(signDate);
        signMonthView = (TextView) findViewById(R.id.sign_month);
        signMonthView.setTypeface(typeface);
        signMonthView.setText(signMonth);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        descView = (TextView) findViewById(R.id.desc);
        Handler handler = new Handler();
        // 生成缓存Bitmap
        setDrawingCacheEnabled(true);
    }

    /**
     * Builds the blur once, with radius 16 and sampling 10. Every bitmap it reports through the
     * callback is put into ImageCacheHolder under the key the callback gives.
     */
    private BlurTransformation getBlurRotateProcessor() {
        if (blurProcessor == null) {
            int radius = 16;
            int sampling = 10;
            blurProcessor = new BlurTransformation(getContext(), radius, sampling);
        }
        // The callback is replaced on every call, not only on creation, so the instance always
        // writes to the shared cache.
        blurProcessor.callback = new BlurTransformation.PowerQueryCallback() {
            @Override
            public void onBitmapProcessed(String key, Bitmap bitmap) {
                ImageCacheHolder.getInstance().put(key, bitmap);
            }
        };
        return blurProcessor;
    }

    /**
     * 设置展示数据
     *
     * @param item   item 的 DTO
     * @param action 签到图标点击的 DTO
     */
    public void setItem(MovieCalendarItem item, BasicItemValue action) {
        // Order matters: the image load starts first, then the date fields and text fields are
        // read, and only then are the badge and texts refreshed from those fields.
        try {
            this.itemDto = item;
            this.itemValue = action;
            // With no action the icon is GONE, which is the state saveFullPosterImage leaves
            // alone.
            signIcon.setVisibility(itemValue != null ? View.VISIBLE : View.GONE);

            if (itemDto == null) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("CalendarPosterView", "setItemDto: itemDto is null.");
                }
                return;
            }

            // 设置大图 url
            this.setPosterFullImageUrl(itemDto.imgV2);

            // 扩展数据
            Map<String, Serializable> extraExtend = itemDto.extraExtend;
            // Date keys only overwrite when present. Text keys are always reassigned, so a missing
            // text key clears the previous item's text.
            if (extraExtend != null) {
                // 日期数据
                Serializable yearObj = extraExtend.get("year");
                Serializable monthObj = extraExtend.get("month");
                Serializable dayObj = extraExtend.get("day");
                if (yearObj != null) {
                    year = yearObj.toString();
                }
                if (monthObj != null) {
                    month = monthObj.toString();
                }
                if (dayObj != null) {
                    day = dayObj.toString();
                }

                // 各种描述文案
                Serializable anniversaryObj = extraExtend.get("anniversary");
                Serializable descObj = extraExtend.get("desc");
                Serializable titleObj = extraExtend.get("title");
                anniversary = (anniversaryObj == null) ? null : anniversaryObj.toString();
                desc = (descObj == null) ? null : descObj.toString();
                title = (titleObj == null) ? null : titleObj.toString();

            } else {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("CalendarPosterView", "setItemDto: extend of itemDto is null.");
                }
                // With no extend map everything is cleared, so setDateAndMonth hides the badge and
                // updateDescTexts hides all three lines.
                year = null;
                month = null;
                day = null;
                anniversary = null;
                desc = null;
                title = null;
            }

            // 年月日
            this.setDateAndMonth(year, month, day);
            // Uses the fields just set. anniversary goes to titleView, desc to subtitleView and
            // title to descView.
            this.updateDescTexts();

        } catch (Throwable tr) {
            // Debug builds rethrow the failure. Otherwise it is only printed, and any fields
            // already assigned keep their new values.
            if (DebugConfig.isDebug()) {
                throw tr;
            }
            tr.printStackTrace();
        }
    }

    /**
     * 保存完整的海报图
     *
     * @param logoResID 播放器 Logo 的资源id
     */
    public void saveFullPosterImage(int logoResID) {
        // year, month and day are joined with no separator; any null field appears as the text
        // "null".
        String name = "视频今日荐片_" + year + month + day;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CalendarPosterView",
                    "saveFullPosterImage: logo res=" + logoResID + "; name=" + name);
        }

        // A save with no loaded poster ends here with the failure toast.
        if (fullImage == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("CalendarPosterView", "saveFullPosterImage: full image is null.");
            }
            ToastUtil.showToast(context, context.getResources().getString(R.string.calendar_save_poster_fail));
            return;
        }
        // The resource must be a BitmapDrawable, because it is cast below to read the logo bitmap.
        Drawable drawable = context.getResources().getDrawable(logoResID);

        if (drawable == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("CalendarPosterView", "saveFullPosterImage: logo is null.");
            }
            return;
        }

        // "截屏"
        if (itemValue != null) {
            // INVISIBLE rather than GONE keeps the layout unchanged, so only the pixels of these
            // controls are left out of the capture.
            signIcon.setVisibility(INVISIBLE);
        }
        playButton.setVisibility(INVISIBLE);
        // The controls are hidden before the cache is built and restored right after, so they
        // never show in the saved image. The sign icon is restored only if it had been visible.
        this.buildDrawingCache();
        Bitmap rawImage = getDrawingCache(); // TODO 等待展现后, 才可以取图片
        if (itemValue != null) {  // 恢复不可见的view
            signIcon.setVisibility(VISIBLE);
        }
        playButton.setVisibility(VISIBLE);

        // 动态计算出右下角坐标
        Bitmap logo = ((BitmapDrawable) drawable).getBitmap();
        // Places the logo's top-left so that it sits a resource_size_21 margin from the right edge
        // and a resource_size_16 margin from the bottom. For example, a 1080 px wide view, a 200
        // px logo and a 63 px margin give x = 817. A negative x or y means the logo does not fit,
        // and no overlay is drawn.
        int x = this.getWidth() - logo.getWidth() - DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_21);
        int y = this.getHeight() - logo.getHeight() - DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_16);

        // 把 logo 按透明度逐像素叠加到截图上
        if (rawImage != null && x >= 0 && y >= 0) {
            int imageWidth = rawImage.getWidth();
            int imageHeight = rawImage.getHeight();
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            // Clamps against the capture's size, which can differ from the view's. With a 1000 px
            // capture, a 200 px logo and x = 817, x becomes 800.
            if (x + logoWidth > imageWidth) {
                x = imageWidth - logoWidth;
            }
            if (y + logoHeight > imageHeight) {
                y = imageHeight - logoHeight;
            }
            // Walks every logo pixel, column by column.
            for (int i = 0; i < logoWidth; i++) {
                for (int j = 0; j < logoHeight; j++) {
                    int pixel = logo.getPixel(i, j);
                    // Shift binds tighter than &, so this takes the top byte. For 0x80RRGGBB the
                    // alpha is 128.
                    int alpha = pixel >> 24 & 0xff;
                    if (alpha == 0) {
                        continue;
                    }
                    // Fully transparent pixels were skipped above, and fully opaque ones replace
                    // the capture pixel directly.
                    if (alpha == 255) {
                        rawImage.setPixel(x + i, y + j, pixel);
                    } else {
                        // Partial alpha mixes the two colours by alpha / 255. An alpha of 128
                        // gives a ratio of about 0.502, so roughly half capture and half logo.
                        rawImage.setPixel(x + i, y + j,
                                androidx.core.graphics.ColorUtils.blendARGB(rawImage.getPixel(x + i, y + j), pixel, alpha / 255.0F));
                    }
                }
            }
        } else if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ImageUtil", "addLogoToBitmap: invalid arguments.");
        }

        // With no capture there is nothing to save, so the failure toast is shown. Otherwise the
        // stamped bitmap is saved on TaskScheduler.
        if (rawImage == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("CalendarPosterView", "saveFullPosterImage: can not add logo to image.");
            }
            ToastUtil.showToast(context, context.getResources().getString(R.string.calendar_save_poster_fail));
            return;
        }

        // 保存到文件
        TaskScheduler.execute(new SaveBitmapTask(context, name, new SaveCallback(this), rawImage));
    }

    /**
     * Hears how saving the poster went; SaveBitmapTask posts the success toast through posterView.
     */
    public static class SaveCallback implements SaveResultListener {
        /**
         * Keeps a strong reference to the view until the task reports back.
         */
        public final CalendarPosterView posterView;

        public SaveCallback(CalendarPosterView posterView) {
            this.posterView = posterView;
        }

        /**
         * View.post runs the toast on the view's UI thread, whichever thread reports the failure.
         */
        public void onSaveFailed(String error) {
            posterView.post(new Runnable() {
                @Override
                public void run() {
                    // 保存失败的 Toast
                    Context context = posterView.getContext();
                    ToastUtil.showToast(context, context.getResources().getString(R.string.calendar_save_poster_fail));
                }
            });
        }
    }

    /**
     * 设置日期和月份
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public void setDateAndMonth(String year, String month, String day) {
        // Any null part, or a month that parses outside 1..12, hides both badge lines instead of
        // showing partial text.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CalendarPosterView",
                    "setDateAndMonth: year=" + year + "; month=" + month + "; day=" + day);
        }

        if (year == null || month == null || day == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("CalendarPosterView", "setDateAndMonth: parameters are not valid.");
            }
            this.setSignVisible(false); // 没有数据时隐藏
            return;
        }

        // A month string that parseIntOrDefault maps to the default 0 fails the range check below.
        int month_i = DebugModule.parseIntOrDefault(month, 0);
        if (month_i < 1 || month_i > 12) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("CalendarPosterView", "setDateAndMonth: month " + month_i + " is out of range.");
            }
            this.setSignVisible(false); // 参数不正确隐藏
            return;
        }

        // Month "3" gives "MAR.", and the month line reads "MAR." followed directly by the year,
        // with no space.
        String monthName = getMonthAbbreviation(month_i).toUpperCase();
        setSignDate(day);
        setSignMonth(monthName + year);
        setSignVisible(true);
    }

    // 设置描述文案
    public final void updateDescTexts() {
        // Empty or null text makes the view INVISIBLE rather than GONE, so the card's layout keeps
        // its space.
        if (!TextUtils.isEmpty(anniversary)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(anniversary);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(desc)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(desc);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            descView.setVisibility(VISIBLE);
            descView.setText(title);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置是否展示日期, shown=true 时展示
     *
     * @param shown 是否展示
     */
    public final void setSignVisible(boolean shown) {
        // Both badge lines always change together.
        if (shown) {
            signDateView.setVisibility(VISIBLE);
            signMonthView.setVisibility(VISIBLE);
        } else {
            signDateView.setVisibility(GONE);
            signMonthView.setVisibility(GONE);
        }
    }

    public MovieCalendarItem getItemDTO() {
        return itemDto;
    }

    /**
     * Poster image and play button share one path: report itemDto.action if present, then call
     * posterClickListener. The sign icon uses itemValue and signClickListener the same way.
     * Reporting and forwarding happen only when the matching item value is non-null.
     */
    @Override
    public void onClick(View v) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CalendarPosterView", "onClick: v=" + v);
        }
        switch (v.getId()) {
            case R.id.poster_image:
            case R.id.play_btn:
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("CalendarPosterView", "onPosterImageClicked:");
                }
                if (itemDto != null) {
                    if (itemDto.action != null) {
                        DebugModule.reportActionClick(getContext(), itemDto.action, null);
                    }
                    if (posterClickListener != null) {
                        posterClickListener.onClick(v);
                    }
                }
                break;
            case R.id.sign_icon:
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("CalendarPosterView", "onSignIconClicked:");
                }
                if (itemValue != null) {
                    if (itemValue.action != null) {
                        DebugModule.reportActionClick(getContext(), itemValue.action, null);
                    }
                    if (signClickListener != null) {
                        signClickListener.onClick(v);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnPosterClickListener(OnClickListener listener) {
        posterClickListener = listener;
    }

    public void setOnSignClickListener(OnClickListener listener) {
        signClickListener = listener;
    }

    /**
     * 直接设置显示的图片
     *
     * @param bitmap 要显示的图片 bitmap
     */
    public void setPosterBitmap(Bitmap bitmap) {
        // context is final and set from the constructor argument, so this return only happens if
        // the view was built with a null context.
        if (context == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("CalendarPosterView", "setPosterBitmap: context is null.");
            }
            return;
        }

        // 处理圆角矩形
        Resources res = context.getResources();
        // Wraps the bitmap so the poster is drawn with rounded corners.
        RoundedBitmapDrawable roundBitmap = RoundedBitmapDrawableFactory.create(res, bitmap);
        float roundRadius = 4f;
        // 4 dp is converted to pixels with the display density; at density 3 the radius is 12 px.
        roundBitmap.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                roundRadius, res.getDisplayMetrics()));
        posterImage.setImageDrawable(roundBitmap);
    }

    /**
     * 设置封面大图获取回调
     *
     * @param callback 回调
     */
    public void setPosterFullImageFetchListener(PosterFullImageFetchListener callback) {
        fullImageFetchListener = callback;
    }

    /**
     * 设置封面大图 url
     *
     * @param posterUrl url
     */
    public void setPosterFullImageUrl(final String posterUrl) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CalendarPosterView",
                    "setPosterFullImageUrl: url=" + posterUrl);
        }
        // An empty URL leaves the current poster and request untouched.
        if (TextUtils.isEmpty(posterUrl)) {
            return;
        }

        // 获取缓存中的BlurBitmap
        BlurTransformation blurTransformer = null;
        // A usable cached bitmap for this URL means no blur is added to this request; the blur is
        // applied only when the cache lookup misses or holds a recycled bitmap.
        Bitmap cache = ImageCacheHolder.getInstance().get(posterUrl);
        if (cache == null ||
                cache.isRecycled()) {
            blurTransformer = getBlurRotateProcessor();
        }

        try {
            // The earlier request is passed through a() before a new one is built, so one view has
            // one tracked request at a time.
            if (fullImageRequest != null) {
                fullImageRequest.a();
            }

            c.i0.z.j.c_2 request = c.i0.z.j.b_2.f().g(posterUrl);

            if (blurTransformer != null) {
                request.a(blurTransformer); // 设置模糊滤镜
            }

            // Success handler. It returns false if the event is null or its g flag is set; every
            // path returns false.
            request.g = new c.i0.z.j.f.b_2() {
                @Override
                public boolean onHappen(e_2 event) {
                    g_2 successEvent = (g_2) event;
                    if (successEvent == null ||
                            successEvent.g) {
                        return false;
                    }

                    BitmapDrawable drawable = successEvent.c;
                    if (drawable != null) {
                        // 获取成功
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("CalendarPosterView",
                                    "setPosterFullImageUrl success, url=" + posterUrl + "; drawable=" + drawable);
                        }
                        // posterFetched on the fragment makes onPosterFetched run at most once per
                        // fragment, however many loads succeed.
                        if (fullImageFetchListener != null) {
                            CalendarFragment fragment = (CalendarFragment) fullImageFetchListener;
                            if (!fragment.posterFetched) {
                                fragment.posterFetched = true;
                                fragment.onPosterFetched();
                            }
                        }
                        // Recorded before scaling, so saveFullPosterImage sees a poster as loaded
                        // even if the later steps produce nothing.
                        fullImage = drawable.getBitmap();
                        int w = fullImage.getWidth();
                        int h = fullImage.getHeight();
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("CalendarPosterView",
                                    "setPosterFullImageUrl success, raw width=" + w + "; height=" + h);
                        }

                        // 缩放到 90%
                        w = w * 9 / 10;
                        // Integer 90%: 1000 × 1500 becomes 900 × 1350. A width of 1 becomes 0,
                        // which the size check below rejects.
                        h = h * 9 / 10;

                        Bitmap scaledImage = Bitmap.createScaledBitmap(fullImage, w, h, true);
                        Bitmap processedImage;
                        // The scaled bitmap is created at exactly w × h, so the size test normally
                        // passes and both offsets are 0. The crop then covers the whole scaled
                        // image.
                        if (scaledImage != null && w >= 1 && h >= 1) {
                            int scaledWidth = scaledImage.getWidth();
                            int scaledHeight = scaledImage.getHeight();
                            if (scaledWidth >= w && scaledHeight >= h) {
                                processedImage = Bitmap.createBitmap(scaledImage,
                                        w > scaledWidth ? scaledWidth - w : 0,
                                        h > scaledHeight ? scaledHeight : 0, w, h);
                            } else {
                                if (DebugConfig.isDebug()) {
                                    Logger2.logVerbose("ImageUtil", "cropBitmap: bitmap is too small.");
                                }
                                processedImage = scaledImage;
                            }
                        } else {
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("ImageUtil", "cropBitmap: invalid arguments.");
                            }
                            processedImage = null;
                        }
                        setPosterBitmap(processedImage);
                        // Bitmap.createBitmap may return its source when asked for the full area,
                        // so the scaled copy is recycled only when it is not the bitmap now shown.
                        if (processedImage != scaledImage) {
                            scaledImage.recycle();
                        }
                        return false;
                    }
                    return false;
                }
            };

            // Failure handler: logs the event's c value and the URL in debug builds and returns
            // false.
            request.failure = new c.i0.z.j.f.b_2() {
                @Override
                public boolean onHappen(e_2 event) {
                    a_2 failEvent = (a_2) event;
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("CalendarPosterView",
                                "setPosterFullImageUrl fail, code=" + failEvent.c + "; url=" + posterUrl);
                    }
                    if (fullImageFetchListener != null) {
                        CalendarFragment fragment = (CalendarFragment) fullImageFetchListener;
                    }
                    return false;
                }
            };

            // Starts the request and keeps the returned value for the next call.
            fullImageRequest = request.c();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    // 月份对应的英文缩写
    public static String getMonthAbbreviation(int month) {
        String month_s = "";
        // Months outside 1..12 yield the empty string.
        if (month <= 0 || month > 12) {
            return month_s;
        }
        switch (month) {
            case 1:
                month_s = "JAN.";
                break;
            case 2:
                month_s = "FEB.";
                break;
            case 3:
                month_s = "MAR.";
                break;
            case 4:
                month_s = "APR.";
                break;
            case 5:
                month_s = "MAY.";
                break;
            case 6:
                month_s = "JUN.";
                break;
            case 7:
                month_s = "JUL.";
                break;
            case 8:
                month_s = "AUG.";
                break;
            case 9:
                month_s = "SEP.";
                break;
            case 10:
                month_s = "OCT.";
                break;
            case 11:
                month_s = "NOV.";
                break;
            case 12:
                month_s = "DEC.";
                break;
        }
        return month_s;
    }

    /**
     * Stores the value even when the view is not bound, and updates the text when it is.
     */
    public void setSignDate(String signDate) {
        this.signDate = signDate;
        if (this.signDateView != null) {
            this.signDateView.setText(signDate);
        }
    }

    /**
     * Receives the abbreviation and year already joined by setDateAndMonth.
     */
    public void setSignMonth(String signMonth) {
        this.signMonth = signMonth;
        if (this.signMonthView != null) {
            this.signMonthView.setText(signMonth);
        }
    }

    /**
     * Declares no methods; implementations are used through the CalendarFragment cast.
     */
    public interface PosterFullImageFetchListener {

    }
}
