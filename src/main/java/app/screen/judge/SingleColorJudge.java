/*
 * Decides whether an activity shows a blank single-color screen and reports the outcome through
 * DebugModule. checkPage first walks the view tree with judgeViewGroup, and a page that is loading
 * or already shows enough views is reported healthy without a screenshot. Otherwise it draws the
 * decor view into a bitmap or uses the caller's bitmap. It then samples every fourth pixel and
 * compares the most common color's percentage with JudgeConfig.errorSingleColorRate.
 */
package app.screen.judge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import app.screen.judge.upload.ImageUploader;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.judge.Judge;
import com.youku.arch.judge.type.HealthPageType;
import com.youku.arch.judge.type.UnexpectedPageType;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public class SingleColorJudge {

    /**
     * Returns either a HealthPageType code or a count of visible views. Any TextureView other than
     * a WebView surface, even a hidden one, means complete, and a visible view tagged
     * judge_loading true means loading. Otherwise visible views are counted depth first, each
     * group counting itself plus its descendants. A level returns complete once its running total
     * reaches hasDisplayNodeCount. For example, a group of 3 visible leaves returns 3, and its
     * parent counts 1 + 3 = 4 for it.
     */
    public static int judgeViewGroup(ViewGroup viewGroup) {
        int result = 0;
        View view = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            view = viewGroup.getChildAt(i);
            if (view != null) {
                // Toolbars and everything inside them are left out of the count.
                if (view instanceof Toolbar) {
                    continue;
                }
                // TextureView 视为显示完成，WebViewRenderSurfaceTextureView 除外
                if ((view instanceof TextureView) && !view.getClass().getName().contains("WebViewRenderSurfaceTextureView")) {
                    Log.e("SingleColorJudge", "TextureView, display complete.");
                    return HealthPageType.PAGE_DISPLAY_COMPLETE.code;
                }
                if (view.getVisibility() == View.VISIBLE) {
                    if (view.getTag(R.id.judge_loading) instanceof Boolean) {
                        if ((boolean)view.getTag(R.id.judge_loading)) {
                            Log.e("SingleColorJudge", "Page is still loading.");
                            return HealthPageType.PAGE_LOADING.code;
                        }
                    }
                    result++;
                    if (view instanceof ViewGroup) {
                        int r = judgeViewGroup((ViewGroup)view);
                        // A code from a nested group ends the walk unchanged; any other value is
                        // that group's count of visible descendants.
                        if (r == HealthPageType.PAGE_DISPLAY_COMPLETE.code || r == HealthPageType.PAGE_LOADING.code) {
                            return r;
                        } else {
                            result += r;
                        }
                    }
                    if (result >= JudgeConfig.hasDisplayNodeCount) {
                        return HealthPageType.PAGE_DISPLAY_COMPLETE.code;
                    }
                }
            }
        }
        return result;
    }

    public void checkPage(Activity activity,
        long delay, Bitmap bitmap, HashMap<String, String> extendInfo) {
        if (activity == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("delay", delay + "");
        map.put("page", activity.getClass().getName());
        if (activity.getIntent() != null && activity.getIntent().getData() != null) {
            map.put("uri", activity.getIntent().getData().toString());
        }
        if (bitmap == null) {
            View decor = activity.getWindow().getDecorView();
            View view = null;
            // Judge.contentViewId of -1 means no content view is set, so the whole decor view is
            // examined; the decor view is also the fallback when the id is not found.
            if (Judge.contentViewId != -1) {
                view = decor.findViewById(Judge.contentViewId);
            }
            if (view == null) {
                view = decor;
            }
            if (view instanceof ViewGroup) {
                int result = judgeViewGroup((ViewGroup)view);
                // A healthy tree returns before any screenshot is taken, and in this branch the
                // bitmap argument was null, so there is nothing to recycle.
                if (result == HealthPageType.PAGE_DISPLAY_COMPLETE.code || result == HealthPageType.PAGE_LOADING.code) {
                    HealthPageType type = HealthPageType.getFromCode(result);
                    map.put("type", type.name());
                    DebugModule.reportJudgeResult(null, map);
                    Log.e("SingleColorJudge", "Page is health: " + type.name());
                    return;
                }
            }
            try {
                // The screenshot matches the decor's current size; if creation fails the bitmap
                // stays null, which later gives EMPTY_CHECK_RESULT.
                bitmap = DebugModule.createBitmapWithRetry(decor.getWidth(), decor.getHeight(), 1);
            } catch (Throwable e) {
                bitmap = null;
            }
            if (bitmap != null) {
                try {
                    Canvas c = new Canvas(bitmap);
                    decor.draw(c);
                    c.setBitmap(null);
                } catch (Throwable e) {
                }
            }
        }
        // Get the colors and rates in the bitmap and place them in PriorityQueue order of rate, high to low
        PriorityQueue<ColorRate> colorRateQueue;
        // get color
        if (bitmap == null) {
            colorRateQueue = new PriorityQueue<>();
        } else {
            int width = bitmap.getWidth();
            // A zero width or height gives a totalCount of 0, so no sample is taken and the empty
            // queue reports EMPTY_CHECK_RESULT.
            int totalCount = bitmap.getHeight() * width;
            int[] pixels = new int[totalCount];
            bitmap.copyPixelsToBuffer(IntBuffer.wrap(pixels));

            Map<Integer, ColorRate> colorRates = new HashMap<>(totalCount / 4);
            int pixel;
            ColorRate colorRate;
            // Put the kind of color and count in the map
            for (int i = 0; i < totalCount - 1; i += 4) {
                pixel = pixels[i];
                colorRate = colorRates.get(pixel);
                if (colorRate == null) {
                    colorRate = new ColorRate();
                    colorRate.pixel = pixel;
                    colorRates.put(pixel, colorRate);
                }
                colorRate.count++;
            }
            // Calculate the percentage of each color change in the queue
            for (ColorRate colorRate2 : colorRates.values()) {
                // Multiplying before dividing keeps the whole percentage; every 4th pixel is
                // sampled, so the count is scaled by 4. The rate is at most 100.
                colorRate2.rate = (int) ((long) colorRate2.count * 100 * 4 / totalCount);
            }
            // add map to queue
            colorRateQueue = new PriorityQueue<>(colorRates.values());
        }
        if (colorRateQueue.size() > 0) {
            // poll returns the highest rate because ColorRate.compareTo orders by rate descending.
            ColorRate colorRate = colorRateQueue.poll();
            if (colorRate != null) {
                map.put("colorRate", colorRate.toString());
                map.put("rate", colorRate.rate + "");
                // Just take the max color rate
                if (colorRate.rate >= JudgeConfig.errorSingleColorRate) {
                    int hitNum = Judge.getHitCount();
                    // The limit is inclusive: the screenshot is uploaded only while the hit count
                    // is at most imgUploadPermitHit, 20 by default. Beyond that, the report
                    // carries no imgUrl.
                    if (hitNum <= JudgeConfig.imgUploadPermitHit) {
                        // 上传图片
                        String url = ImageUploader.upload(bitmap);
                        map.put("imgUrl", url);
                    } else if (JudgeConfig.logEnabled) {
                        Log.e("Judge", "未命中Judge上报率: " + hitNum + "/" + JudgeConfig.imgUploadPermitHit);
                    }
                    UnexpectedPageType type = UnexpectedPageType.SINGLE_COLOR;
                    // Any extendInfo, even an empty one, switches the result to the unknown-bitmap
                    // variant, unless YKWhiteScreenKind is Flutter.
                    if (extendInfo != null) {
                        // 有扩展信息时按未知位图页面处理，Flutter 页面单独区分
                        type = UnexpectedPageType.UNKNOWN_BITMAP_PAGE;
                        if ("Flutter".equals(extendInfo.get("YKWhiteScreenKind"))) {
                            type = UnexpectedPageType.Flutter_SINGLE_COLOR;
                        }
                    }
                    DebugModule.reportJudgeResult(
                        type,
                        map);
                } else {
                    // Healthy results are reported with a null unexpected type and the health type
                    // name in the map.
                    String type = HealthPageType.NO_SINGLE_COLOR.name();
                    if (extendInfo != null) {
                        // 并没有单色，未识别页面
                        type = HealthPageType.UNKNOWN_BITMAP_PAGE.name();
                        if ("Flutter".equals(extendInfo.get("YKWhiteScreenKind"))) {
                            type = HealthPageType.Flutter_NO_SINGLE_COLOR.name();
                        }
                    }
                    // 纯色少，用历史健康页面类型上报
                    map.put("type", type);
                    DebugModule.reportJudgeResult(null, map);
                    Log.e("SingleColorJudge", "Health page.");
                }
            }
        } else {
            // Empty check result.
            map.put("type", HealthPageType.EMPTY_CHECK_RESULT.name());
            DebugModule.reportJudgeResult(null, map);
            Log.e("SingleColorJudge", "empty check result.");
        }
        // Every path that reaches here recycles the bitmap, including one passed in by the caller,
        // so the caller must not use it after checkPage.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
