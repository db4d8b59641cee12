/*
 * Builds and pushes a 2x2 card that shows one recommended item taken from the "list" array of the
 * NativeBridge JSON. When the list has data and the first item's image URL is in oldWidgetIds, the
 * cached image bytes are decoded, cropped to the card's aspect ratio, scaled to 125x68 dp,
 * darkened toward the bottom and given rounded corners, and then the texts, accessibility
 * description and click intent are filled in. Otherwise showContent switches the layout to its
 * error state (no data) or its empty state (no usable image). updateAppWidget is the entry point
 * and wraps refreshWidget so that any Throwable is logged. A copy of the views is then sent to
 * every given widget id, with an exposure report first if requested.
 */
package com.youku.appwidget.honor.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import appbundle.env.ApmUtils;
import app.core.resource.util.DimenUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import lib.common.widget.data.model.NativeBridge;
import lib.common.widget.image.ImageCache;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.appwidget.honor.BaseWidgetProvider;

import java.util.List;

public class HotRecommendSingleWidget2x2Provider extends BaseWidgetProvider {

    @Override
    public String getRequestParam() {
        return "HONOUR_HOTH";
    }

    @Override
    public int getMaxItemCount() {
        // refreshWidget reads only items.getJSONObject(0), which matches the single-item layout.
        return 1;
    }

    public final void refreshWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, List<String> oldWidgetIds, NativeBridge nativeBridge, boolean exposureReport) {
        Logger2.logVerbose("HonorCard.HotRecommendSingleWidgetProvider", "update called");
        boolean haveValidData = false;
        // 获取应答数据
        JSONArray items = null;
        // With a null bridge, items stays null, and sendExposureUT later receives null.
        if (nativeBridge == null) {
            Logger2.logVerbose("HonorCard.HotRecommendSingleWidgetProvider", "update called data is null");
        } else {
            items = ApmUtils.getArrayField(nativeBridge.json, "list");
            if (items == null || items.isEmpty()) {
                Logger2.logVerbose("HonorCard.HotRecommendSingleWidgetProvider", "update called data list is null");
                // An empty list is turned into null, so the exposure report gets null whenever no
                // data is available.
                items = null;
            } else {
                haveValidData = true;
            }
        }
        Logger2.logVerbose("HonorCard.HotRecommendSingleWidgetProvider", "update called data prepare minus small");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_hot_recommend_2x2_small_minus);
        //没有数据上报
        if (!haveValidData) {
            Log.e("HonorCard.HotRecommendSingleWidgetProvider", "prepareRemoteViewsSmallMinus 1 no valid data ");
            TLog.loge("HotRecommendSingleWidget2x2Provider", "prepareRemoteViewsSmallMinus", "1 no valid data ");
            // showContent(false, true) hides the content, shows the error icon and uses
            // appwidget_error_msg.
            showContent(context, remoteViews, false, true);
        } else {
            //有数据，数据是一条
            int labelHeight = ViewUtils.dipToPx(context, 26.0F);
            int targetWidth = ViewUtils.dipToPx(context, 125.0F);
            int targetHeight = ViewUtils.dipToPx(context, 68.0F);
            JSONObject item = items.getJSONObject(0);
            String Url = item.getString("img");
            // The item is drawn only when its image URL appears in oldWidgetIds; otherwise the
            // card shows the empty state and nothing is loaded here.
            if (!oldWidgetIds.contains(Url)) {
                TLog.loge("HotRecommendSingleWidget2x2Provider", "prepareRemoteViewsSmallMinus", "2 bitmap not exist ");
                showContent(context, remoteViews, false, false);
            } else {
                byte[] bytes = ImageCache.loadBytes(Url);
                Bitmap bitmap = null;
                Bitmap bitmapSource = bytes != null ? ImageCache.decodeBitmap(bytes) : null;
                if (bitmapSource != null) {
                    float radius = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_8);
                    int srcWidth = bitmapSource.getWidth();
                    int srcHeight = bitmapSource.getHeight();
                    Logger2.touch(MiscUtils.newBuilderOf("src w:", srcWidth, " src h:", srcHeight, " target w:").append(targetWidth)
                            .append(" target h:").append(targetHeight).toString());
                    int left;
                    int right;
                    int bottom;
                    // Target aspect ratio in pixels: 125/68 dp is about 1.84, and the exact value
                    // follows dipToPx rounding.
                    float scaleX = 1.0f * targetWidth / targetHeight;
                    float scaleWidthHeight = (float) srcWidth * 1.0f / (float) srcHeight;
                    // A wider source is trimmed on both sides. Since right = srcWidth - left, the
                    // same offset is removed from each edge and the full height is kept.
                    if (scaleWidthHeight > scaleX) {
                        // 宽高比大于目标宽高比：左右裁剪，保留中间部分
                        float rightRate = 2.0f;
                        left = (int) MiscUtils.computeCropOffset(scaleX, (float) srcHeight, (float) srcWidth, rightRate);
                        right = srcWidth - left;
                        bottom = srcHeight;
                    } else {
                        // 否则保留全宽，按目标宽高比截取顶部
                        right = srcWidth;
                        // Here the full width is kept and the height is cut from the top. A
                        // 600x600 source gives bottom = 600*68/125 = 326.4, truncated to 326, so
                        // the lower rows are dropped.
                        bottom = (int) ((float) srcWidth * 1.0f * targetHeight / targetWidth);
                        left = 0;
                    }
                    int width = right - left;
                    int height = bottom;
                    Bitmap src = null;
                    try {
                        // Only OutOfMemoryError is caught around the crop and scale; other
                        // exceptions reach the catch in updateAppWidget.
                        Bitmap src3 = Bitmap.createBitmap(bitmapSource, left, 0, width, height);
                        //计算缩放比例
                        float scaleWidth = ((float) targetWidth) / src3.getWidth();
                        float scaleHeight = ((float) targetHeight) / src3.getHeight();
                        // 取得想要缩放的matrix参数
                        Matrix matrix = new Matrix();
                        // The X and Y factors are computed separately, so the result comes out at
                        // exactly targetWidth x targetHeight even when the crop's ratio differs
                        // slightly from the target's.
                        matrix.postScale(scaleWidth, scaleHeight);
                        // 得到新的图片
                        src = Bitmap.createBitmap(src3, 0, 0, src3.getWidth(), src3.getHeight(), matrix, true);
                        Logger2.touch("src w:" + srcWidth + " src h:" + srcHeight + " target w:" + targetWidth + " target h:" + targetHeight + " result w:" + src.getWidth() + " result h:" + src.getHeight());
                    } catch (OutOfMemoryError e) {
                        try {
                            // If memory runs out, a blank RGB_565 bitmap the size of the crop, not
                            // the target, replaces the image. If that allocation also fails, src
                            // stays null and the empty state is shown.
                            src = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        } catch (OutOfMemoryError e2) {
                            src = null;
                        }
                    }

                    if (src != null) {
                        // The gradient runs from fully transparent to black with alpha F2, which
                        // is 242 of 255.
                        int xColor[] = new int[]{Color.parseColor("#00000000"), Color.parseColor("#F2000000")};
                        int bmpW = src.getWidth();
                        int bmpH = src.getHeight();
                        Canvas cv = new Canvas(src);
                        Paint paint = new Paint();
                        //从  y轴 开始渐现
                        paint.setShader(new LinearGradient(0.0F, src.getHeight() - labelHeight, 0.0F, src.getHeight(), xColor, null, Shader.TileMode.CLAMP));
                        cv.drawRect(0.0F, 0.0F, bmpW, bmpH, paint);
                        try {
                            // 圆角处理，失败时使用未裁圆角的图片
                            Bitmap rounded = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(rounded);
                            Paint paint2 = new Paint();
                            Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
                            Rect rect2 = new Rect(0, 0, src.getWidth(), src.getHeight());
                            RectF rectF = new RectF(rect2);
                            paint2.setAntiAlias(true);
                            canvas.drawARGB(0, 0, 0, 0);
                            paint2.setColor(Color.BLACK);
                            canvas.drawRoundRect(rectF, radius, radius, paint2);
                            //设置图构图模式
                            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(src, rect2, rect, paint2);
                            bitmap = rounded;
                        } catch (Exception e) {
                            // If rounding throws an Exception, the square-cornered image that
                            // already carries the gradient is used instead.
                            bitmap = src;
                        }
                    }
                }
                // Null when the cache has no decodable bytes, or when both allocations above ran out of
                // memory.
                if (bitmap == null) {
                    Log.e("HonorCard.HotRecommendSingleWidgetProvider", "prepareRemoteViewsSmallMinus 3  bitmap is null ");
                    TLog.loge("HotRecommendSingleWidget2x2Provider", "prepareRemoteViewsSmallMinus", "bitmap is null  ");
                    showContent(context, remoteViews, false, false);
                } else {
                    //主标题
                    remoteViews.setTextViewText(R.id.yk_item_title, item.getString("title"));
                    // 图片
                    remoteViews.setImageViewBitmap(R.id.yk_item_img, bitmap);
                    // 下标题
                    remoteViews.setTextViewText(R.id.yk_item_subtitle, item.getString("subtitle"));
                    remoteViews.setTextViewText(R.id.yk_item_summary, item.getString("summary"));
                    // The scm comes from the "action" object, while the click intent below
                    // receives the same "action" field read as a string.
                    String scm = getScm(item.getJSONObject("action"));
                    String desc = null;
                    // The description is set only when a title exists. A non-empty summary is then
                    // added through describeSummary; without a title, no description is set.
                    if (!TextUtils.isEmpty(item.getString("title"))) {
                        desc = item.getString("title");
                        if (!TextUtils.isEmpty(item.getString("summary"))) {
                            desc = MiscUtils.describeSummary(item, "summary", MiscUtils.newBuilder(desc));
                        }
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        remoteViews.setContentDescription(R.id.yk_item_img, desc);
                    }
                    PendingIntent pendingIntent = getOnClickPendingIntent2(context, item.getString("action"), getPageName(), getSpm(), scm, getArg1());
                    // The click target is the content container, which is visible only after
                    // showContent(..., true, ...).
                    remoteViews.setOnClickPendingIntent(R.id.yk_content, pendingIntent);
                    Log.e("HonorCard.HotRecommendSingleWidgetProvider", "prepareRemoteViewsSmallMinus show content ");
                    showContent(context, remoteViews, true, false);
                }
            }
        }
        // The copy constructor duplicates the built views, and that copy is what gets pushed to
        // the manager.
        RemoteViews result = new RemoteViews(remoteViews);
        if (exposureReport) {
            sendExposureUT(context, items);
        }
        Logger2.logVerbose("HonorCard.HotRecommendSingleWidgetProvider", "update called update all");
        TLog.loge("HotRecommendSingleWidget2x2Provider", "handleUpdate", "haveValidData = " + haveValidData);
        // Every id in appWidgetIds receives the same views, in both the content and the
        // placeholder states.
        appWidgetManager.updateAppWidget(appWidgetIds, result);
    }


    /**
     * @param videoData 是否是视频的数据展示
     */
    public void showContent(Context context, RemoteViews rview, boolean videoData, boolean isDataError) {
        Log.e("HonorCard.HotRecommendSingleWidgetProvider", "setContentShow " + videoData + " isDataError=" + isDataError);
        TLog.loge("HotRecommendSingleWidget2x2Provider", "showContent", "showContent =" + videoData + " isDataError=" + isDataError);
        // videoData switches between the content container and the network/placeholder container.
        // isDataError then picks the error or empty icon and its matching message.
        rview.setViewVisibility(R.id.yk_item_network, videoData ? View.GONE : View.VISIBLE);
        rview.setViewVisibility(R.id.yk_content, videoData ? View.VISIBLE : View.GONE);
        rview.setViewVisibility(R.id.iv_empty, isDataError ? View.GONE : View.VISIBLE);
        rview.setViewVisibility(R.id.iv_error, isDataError ? View.VISIBLE : View.GONE);
        rview.setTextViewText(R.id.tv_error_msg, context.getText(isDataError ? R.string.appwidget_error_msg : R.string.appwidget_empty_msg));
        // The placeholder's network click intent is set on every call, even when that container is
        // hidden.
        rview.setOnClickPendingIntent(R.id.yk_item_network, getOnNetworkClickPendingIntent2(context));
    }


    /**
     * A null action, or a type other than the two jump types, leaves ext as "show". JUMP_TO_VIDEO
     * with an empty value gives "video", and a non-empty value adds concat("_", value) after it.
     * The result is concat of the fixed prefix and ext.
     */
    @Override
    public String getScm(JSONObject action) {
        String ext = "show";
        if (action != null) {
            String value = action.getString("value");
            String type = action.getString("type");
            if ("JUMP_TO_VIDEO".equals(type)) {
                ext = MiscUtils.newBuilder("video").append(!TextUtils.isEmpty(value) ? MiscUtils.concat("_", value) : "").toString();
            } else if ("JUMP_TO_SHOW".equals(type)) {
                ext = MiscUtils.newBuilder("show").append(!TextUtils.isEmpty(value) ? MiscUtils.concat("_", value) : "").toString();
            }
        }
        return MiscUtils.concat("20140719.manual.31476.", ext);
    }

    /**
     * The bridge and oldWidgetIds arguments come in the opposite order from refreshWidget's
     * parameters. Catching Throwable means an OutOfMemoryError or a bad JSON shape leaves the card
     * as it was, with only a log entry.
     */
    @Override
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, NativeBridge nativeBridge, List<String> oldWidgetIds,
                                boolean needReport) {
        try {
            refreshWidget(context, appWidgetManager, appWidgetIds, oldWidgetIds, nativeBridge, needReport);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logErrorWithTag("HonorCard.HotRecommendSingleWidgetProvider", e.getMessage());
        }
    }

    @Override
    public String getRefer() {
        return "rongyaobaipai-xihuazhi_operation.bulili_00009761_000000_YZJRJz_24040300";
    }

    /**
     * Page name, spm and arg1 are passed along with the scm into the click intent built in
     * refreshWidget.
     */
    @Override
    public String getPageName() {
        return "Page_rongyao_minusscreen_hot_1";
    }

    @Override
    public String getSpm() {
        return "a2hj4.27070196.card.1";
    }

    @Override
    public String getArg1() {
        return "video";
    }
}
