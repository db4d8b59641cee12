/*
 * Renders a one-item 2x1 home-screen widget from the "list" array inside a NativeBridge JSON
 * payload. updateAppWidget delegates to prepareRemoteViews, which takes the first entry, shows its
 * title and image when that image URL is among the already cached ones and decodes, and otherwise
 * falls back to an empty or network-error state through showContentState. The image is cropped to
 * the 152x68 dp target ratio and scaled to that size before being placed in RemoteViews. The
 * overridden string getters supply the page, spm, arg and scm values used for the click intent and
 * tracking.
 */
package com.youku.appwidget.honor.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.common.helpers.MiscUtils;
import appbundle.env.ApmUtils;
import lib.common.widget.data.model.NativeBridge;
import lib.common.widget.image.ImageCache;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.appwidget.honor.BaseWidgetProvider;

import java.util.List;

public class HotRecommend1Widget2x1Provider extends BaseWidgetProvider {


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        Logger2.logVerbose("HonorCard.HotRecommend1WidgetProvider", "changed called");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
    }

    @Override
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, NativeBridge data, List<String> list, boolean sendUT) {
        try {
            prepareRemoteViews(context, appWidgetManager, appWidgetIds, list, data, sendUT);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logErrorWithTag("HonorCard.HotRecommend1WidgetProvider", e.getMessage());
        }
    }

    public final void prepareRemoteViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, List<String> existsBitmapList, NativeBridge data, boolean sendUT) {
        Logger2.logVerbose("HonorCard.HotRecommend1WidgetProvider", "update called");
        JSONArray array = null;
        RemoteViews rv = null;
        boolean isHaveData = false;
        // Null data and a null or empty list are handled alike: isHaveData stays false and the
        // network-error state is shown.
        if (null == data) {
            Logger2.logVerbose("HonorCard.HotRecommend1WidgetProvider", "update called data is null");
        } else {
            array = ApmUtils.getArrayField(data.json, "list");
            if (array != null && !array.isEmpty()) {
                isHaveData = true;
            } else {
                Logger2.logVerbose("HonorCard.HotRecommend1WidgetProvider", "update called data list is null");
                // Resetting to null means an empty list reaches sendExposureUT as null, the same
                // as missing data.
                array = null;
            }
        }
        Logger2.logVerbose("HonorCard.HotRecommend1WidgetProvider", "update called data prepare minus small");
        // 数据为空时，需要有默认态
        int layout = R.layout.widget_hot_recommend_2x1_small_minus;
        rv = new RemoteViews(context.getPackageName(), layout);
        if (!isHaveData) {
            Log.e("HonorCard.HotRecommend1WidgetProvider", "prepareRemoteViewsSmallMinus 1 no valid data ");
            showContentState(context, rv, false, true);
        } else {
            Bitmap bitmap = null;
            // Target size in pixels, so it depends on screen density.
            int itemWidth = ViewUtils.dp2px(context, 152.0F); // 1 row M:152*68
            int itemHeight = ViewUtils.dp2px(context, 68.0F);
            // Only the first element is used, matching getMaxItemCount returning 1.
            final JSONObject itemObj = array.getJSONObject(0);
            final String image = itemObj.getString("img");
            // existsBitmapList must be non-null here; an image URL not in it leads to the empty
            // state rather than the network-error state.
            if (!existsBitmapList.contains(image)) {
                Log.e("HonorCard.HotRecommend1WidgetProvider", "prepareRemoteViewsSmallMinus 2 bitmap not exist ");
                showContentState(context, rv, false, false);
            } else {
                Bitmap bitmap1 = null;
                byte[] bytes = ImageCache.loadBytes(image);
                if (null != bytes) {
                    bitmap1 = ImageCache.decodeBitmap(bytes);
                }
                if (bitmap1 != null) {
                    DimenUtils.getDimensionPixelSize(R.dimen.resource_size_7);
                    // 先裁切为图片正中间的区域
                    int fromX = 0;
                    int fromY = 0;
                    int imageWidth = bitmap1.getWidth();
                    int imageHeight = bitmap1.getHeight();
                    Logger2.touch("src w:" + imageWidth + " src h:" + imageHeight + " target w:" + itemWidth + " target h:" + itemHeight);
                    // Example with the target at about 2.235: a 1000x300 image (ratio 3.33) gives
                    // fromX = (1000 - 300*2.235)/2 ≈ 164 and imageWidth = 836, so the crop below
                    // spans x 164 to 836, 672 wide; a 500x500 image (ratio 1) keeps its width and
                    // imageHeight becomes 500*68/152 = 223, cropping the top strip.
                    float imageRatio = 1.0F * imageWidth / imageHeight;
                    float currentRatio = 1.0F * itemWidth / itemHeight;
                    if (imageRatio > currentRatio) {
                        // 原图片较宽 截取中部
                        fromX = (int) ((imageWidth - imageHeight * currentRatio) / 2);
                        imageWidth = imageWidth - fromX;
                    } else {
                        // 原图片较高 截取顶部
                        imageHeight = (int) (1.0F * imageWidth * itemHeight / itemWidth);
                    }

                    try {
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap1,
                                fromX,
                                fromY,
                                imageWidth - fromX,
                                imageHeight - fromY);
                        // After cropping, both scale factors are close to each other, so the
                        // non-uniform scale barely distorts and the result is about itemWidth by
                        // itemHeight; the true flag requests filtered scaling.
                        float scaleWidth = 1.0f * itemWidth / newBitmap.getWidth();
                        float scaleHeight = 1.0f * itemHeight / newBitmap.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap finalBitmap = Bitmap.createBitmap(
                                newBitmap,
                                0,
                                0,
                                newBitmap.getWidth(),
                                newBitmap.getHeight(),
                                matrix,
                                true
                        );
                        bitmap = finalBitmap;
                        Logger2.touch("src w:" + bitmap1.getWidth() + " src h:" + bitmap1.getHeight() + " target w:" + itemWidth + " target h:" + itemHeight + " result w:" + finalBitmap.getWidth() + " result h:" + finalBitmap.getHeight());
                    } catch (OutOfMemoryError ooe) {
                        // 内存不足时使用同尺寸的空白图
                        try {
                            // The fallback is blank and sized like the crop region; RGB_565 takes
                            // two bytes per pixel. If even that fails, bitmap stays null and the
                            // empty state is shown.
                            Bitmap finalBitmap = Bitmap.createBitmap(imageWidth - fromX, imageHeight - fromY, Bitmap.Config.RGB_565);
                            bitmap = finalBitmap;
                        } catch (OutOfMemoryError oomAgain) {
                            bitmap = null;
                        }
                    }
                    if (null != bitmap) {
                        int titleId = R.id.yk_item_title;
                        String title = itemObj.getString("title");
                        rv.setTextViewText(titleId, title);
                        int imgId = R.id.yk_item_img;
                        rv.setImageViewBitmap(imgId, bitmap);

                        // The action object only feeds getScm; the click intent below reads the
                        // same field again as a raw string.
                        final JSONObject action = itemObj.getJSONObject("action");
                        // 打点
                        final String scm = getScm(action);
                        String ctrlName = null;
                        // The content description is set only when the title is non-empty; a
                        // non-empty summary is added to it through MiscUtils.describeSummary.
                        if (!TextUtils.isEmpty(title)) {
                            ctrlName = title;
                            if (!TextUtils.isEmpty(itemObj.getString("summary"))) {
                                ctrlName = MiscUtils.describeSummary(itemObj, "summary", MiscUtils.newBuilder(ctrlName));
                            }
                        }
                        if (!TextUtils.isEmpty(ctrlName)) {
                            rv.setContentDescription(imgId, ctrlName);
                        }
                        rv.setOnClickPendingIntent(imgId, getOnClickPendingIntent2(context, itemObj.getString("action"), getPageName(), getSpm(), scm, getArg1()));
                        Log.e("HonorCard.HotRecommend1WidgetProvider", "prepareRemoteViewsSmallMinus show content ");
                        showContentState(context, rv, true, false);
                    } else {
                        Log.e("HonorCard.HotRecommend1WidgetProvider", "prepareRemoteViewsSmallMinus 3  bitmap is null ");
                        showContentState(context, rv, false, false);
                    }
                } else {
                    Log.e("HonorCard.HotRecommend1WidgetProvider", "prepareRemoteViewsSmallMinus 3  bitmap is null ");
                    showContentState(context, rv, false, false);
                }
            }

        }
        // The copy of rv is what gets pushed to the widget manager, in every branch.
        RemoteViews newRemoteViews = new RemoteViews(rv);
        // Exposure is reported with array, which is null when there was no usable data.
        if (sendUT) {
            sendExposureUT(context, array);
        }
        Logger2.logVerbose("HonorCard.HotRecommend1WidgetProvider", "update called update all");
        // Every id in appWidgetIds receives the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, newRemoteViews);
    }

    @Override
    public String getRefer() {
        return "rongyaobaipai-xihuazhi_operation.bulili_00009761_000000_IjYj6f_24040300";
    }

    @Override
    public int getMaxItemCount() {
        return 1;
    }

    @Override
    public String getArg1() {
        return "video";
    }

    @Override
    public String getPageName() {
        return "Page_rongyao_mainscreen_hot";
    }

    @Override
    public String getSpm() {
        return "a2hj4.27070169.card.1";
    }

    @Override
    public String getRequestParam() {
        return "HONOUR_HOME";
    }

    /**
     * A null action or a type other than the two jump types leaves the tag as "show" with no
     * value; for either jump type, a non-empty value is appended through MiscUtils.concat with
     * "_". The result always starts with the fixed prefix.
     */
    @Override
    public String getScm(JSONObject action) {
        String s = "show";
        if (action != null) {
            String value = action.getString("value");
            String type = action.getString("type");
            if ("JUMP_TO_VIDEO".equals(type)) {
                s = MiscUtils.newBuilder("video").append(!TextUtils.isEmpty(value) ? MiscUtils.concat("_", value) : "").toString();
            } else if ("JUMP_TO_SHOW".equals(type)) {
                s = MiscUtils.newBuilder("show").append(!TextUtils.isEmpty(value) ? MiscUtils.concat("_", value) : "").toString();
            }
        }
        return MiscUtils.concat("20140719.manual.31476.", s);
    }

    /**
     * showContent swaps the error container and the content view; showNetworkError picks the error
     * icon and error text over the empty view and empty text. The error container always gets the
     * network-click intent, even when it is hidden.
     */
    public void showContentState(Context context, RemoteViews rv, boolean showContent, boolean showNetworkError) {
        rv.setViewVisibility(R.id.yk_item_network, showContent ? View.GONE : View.VISIBLE);
        rv.setViewVisibility(R.id.yk_content, showContent ? View.VISIBLE : View.GONE);
        rv.setViewVisibility(R.id.iv_error,  showNetworkError ? View.VISIBLE : View.GONE);
        rv.setViewVisibility(R.id.id_empty_view,  showNetworkError ? View.GONE : View.VISIBLE);
        rv.setTextViewText(R.id.tv_error_msg, showNetworkError ? context.getText(R.string.appwidget_error_msg) : context.getText(R.string.appwidget_empty_msg));
        rv.setOnClickPendingIntent(R.id.yk_item_network, getOnNetworkClickPendingIntent2(context));
    }

}
