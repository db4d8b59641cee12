package app.detail.playend;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.cache.DetailImgMemoryCache;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.common.helpers.MiscUtils;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import app.video.detail.playend.cover.CoverImageLoader;
import app.module.detail.playend.snapshot.CoverImageRequest;
import app.video.detail.playend.cover.CoverSnapshotTask;
import app.detail.switches.DetailIntentParser;
import app.log3.DimenUtils;
import app.core.resource.image.ImageLoader;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

/**
 * Preloads cover images named in a detail page response. Images go into DetailImgMemoryCache,
 * either as a held request or as a started load.
 */
public class DetailCoverPreloader {
    public HashMap<String, JSONObject> jsonCache;

    public DetailCoverPreloader() {
        this.jsonCache = new HashMap<>(1);
    }

    /**
     * Finds the playlist entry whose action value equals str and preloads the covers next to it.
     * Then preloads the first covers of the feed node.
     */
    public final void preloadAround(JSONObject jSONObject, String str) {
        int size;
        JSONObject jSONObjectFindNodeByType2;
        JSONObject jSONObject3;
        int i;
        boolean zIsPugvLaunchOptEnabled = DetailIntentParser.isPugvLaunchOptEnabled();
        boolean zIsPugvSpecialEnabled = DetailIntentParser.isPugvSpecialEnabled();
        JSONObject businessData = DetailUtil.getBusinessData(jSONObject);
        if (businessData == null || !businessData.containsKey("nodes")) {
            return;
        }
        JSONArray jSONArray = businessData.getJSONArray("nodes");
        JSONObject jSONObjectFindNodeByType = null;
        JSONObject jSONObject2 = null;
        // Scanning stops at the first type 10005 node. Playlist nodes (10001) are looked at only
        // while str is non-empty and a pugv flag is on.
        for (int i2 = 0; i2 < jSONArray.size(); i2++) {
            Object obj = jSONArray.get(i2);
            if (obj instanceof JSONObject) {
                JSONObject jSONObject5 = (JSONObject) obj;
                if (!TextUtils.isEmpty(str) && jSONObject5.getIntValue("type") == 10001 && (zIsPugvLaunchOptEnabled || zIsPugvSpecialEnabled)) {
                    JSONArray jSONArray2 = jSONObject5.getJSONArray("nodes");
                    if (jSONArray2 != null) {
                        for (int i3 = 0; i3 < jSONArray2.size(); i3++) {
                            JSONObject jSONObject6 = jSONArray2.getJSONObject(i3);
                            if (jSONObject6 != null && jSONObject6.getIntValue("type") == 10013) {
                                // No break, so the last 10013 child wins if there are several.
                                jSONObject2 = jSONObject6;
                            }
                        }
                    }
                } else if (jSONObject5.getIntValue("type") == 10005) {
                    jSONObjectFindNodeByType = jSONObject5;
                    break;
                }
            }
        }
        if (jSONObject2 != null) {
            JSONArray jSONArray3 = jSONObject2.getJSONArray("nodes");
            int size2 = jSONArray3 != null ? jSONArray3.size() : 0;
            if (size2 > 0) {
                int i4 = -1;
                for (int i5 = 0; i5 < jSONArray3.size(); i5++) {
                    JSONObject jSONObject7 = jSONArray3.getJSONObject(i5);
                    if (jSONObject7 != null) {
                        JSONObject jSONObject8 = jSONObject7.getJSONObject("data");
                        // The last matching entry wins, so a repeated value resolves to its later
                        // position.
                        if (jSONObject8 != null && (jSONObject8 = jSONObject8.getJSONObject("action")) != null && jSONObject8.containsKey("value") && jSONObject8.getString("value").equals(str)) {
                            i4 = i5;
                        }
                    }
                }
                if (i4 != -1) {
                    // preload the covers of up to three items around the current one
                    int iMin;
                    // The window is three entries clamped to the list. With size 5, current 0
                    // gives 0..2, current 4 gives 2..4 and current 2 gives 1..3. With size 1 it is
                    // just 0..0.
                    if (i4 == 0) {
                        iMin = Math.min(i4 + 2, size2 - 1);
                    } else {
                        int iMax;
                        if (i4 == size2 - 1) {
                            iMax = Math.max(i4 - 2, 0);
                        } else {
                            iMax = i4 - 1;
                            i4++;
                        }
                        iMin = i4;
                        i4 = iMax;
                    }
                    while (i4 <= iMin) {
                        JSONObject jSONObject10 = jSONArray3.getJSONObject(i4);
                        String string = (jSONObject10 != null && jSONObject10.getJSONObject("data") != null) ? jSONObject10.getJSONObject("data").getString("img") : null;
                        if (!TextUtils.isEmpty(string)) {
                            // The special flag only stores the request, with no download.
                            // Otherwise the image is resized to 133x75 dp and loaded.
                            if (zIsPugvSpecialEnabled) {
                                cacheImage(string);
                            } else {
                                preloadImage(string, DimenUtils.dpToPx(133), DimenUtils.dpToPx(75));
                            }
                        }
                        i4++;
                    }
                }
            }
        }
        if (jSONObjectFindNodeByType != null) {
            JSONObject jSONObject9 = jSONObjectFindNodeByType.getJSONObject("data");
            if (jSONObject9 != null) {
                int intValue = jSONObject9.getIntValue("defaultFeedType");
                // Feed type 1 is always preloaded. Type 2 is preloaded only with a pugv flag on.
                if (intValue == 1 || ((zIsPugvLaunchOptEnabled || zIsPugvSpecialEnabled) && intValue == 2)) {
                    // Up to 3 covers for type 1 and 4 for type 2. This drops to 2 when playlist
                    // covers were already queued above.
                    int i7 = intValue == 1 ? 3 : 4;
                    if (jSONObject2 != null) {
                        i7 = 2;
                    }
                    JSONArray jSONArray4 = jSONObjectFindNodeByType.getJSONArray("nodes");
                    if (jSONArray4 != null) {
                        // The whole array is walked, but only the first i7 entries are used.
                        for (int i8 = 0; i8 < jSONArray4.size(); i8++) {
                            if (i8 < i7 && (jSONObject3 = jSONArray4.getJSONObject(i8)) != null) {
                                JSONArray jSONArray5 = jSONObject3.getJSONArray("nodes");
                                if (jSONArray5 != null && jSONArray5.size() > 0 && (jSONObjectFindNodeByType2 = jSONArray5.getJSONObject(0)) != null && (jSONObjectFindNodeByType2 = jSONObjectFindNodeByType2.getJSONObject("data")) != null) {
                                    String string2 = jSONObjectFindNodeByType2.getString("img");
                                    if (!TextUtils.isEmpty(string2)) {
                                        if (zIsPugvSpecialEnabled && intValue == 2) {
                                            cacheImage(string2);
                                        } else {
                                            if (intValue == 1) {
                                                i = DimenUtils.dpToPx(150);
                                                size = DimenUtils.dpToPx(84);
                                            } else {
                                                int intValue2 = jSONObjectFindNodeByType2.getIntValue("doubleType");
                                                Context applicationContext = DebugConfig.getApplicationContext();
                                                int columnSpacing = DetailUtil.getColumnSpacing(applicationContext);
                                                int marginLeft = DetailUtil.getMarginLeft(applicationContext);
                                                int marginRight = DetailUtil.getMarginRight(applicationContext);
                                                // Width of one of two columns. With a 1080 px
                                                // screen, 30 px margins and a 20 px gap: (1080 - 30
                                                // - 30 - 20) * 0.5 = 500.
                                                int screenWidth = (int) ((DeviceUtils.getScreenWidth() - marginLeft - marginRight - columnSpacing) * 0.5);
                                                // doubleType sets the height from the column width.
                                                // For a width of 500, 1 gives 375 (4:3), 2 gives 666
                                                // (3:4) and anything else gives 281 (16:9).
                                                if (intValue2 == 1) {
                                                    size = (int) ((screenWidth / 4.0f) * 3.0f);
                                                } else if (intValue2 == 2) {
                                                    size = (int) ((screenWidth / 3.0f) * 4.0f);
                                                } else {
                                                    size = (int) ((screenWidth / 16.0f) * 9.0f);
                                                    i = screenWidth;
                                                }
                                                i = screenWidth;
                                            }
                                            preloadImage(string2, i, size);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keyed by the raw URL with no size applied. A later preloadImage for the same URL then
     * returns early.
     */
    public final void cacheImage(String str) {
        DetailImgMemoryCache.get().put(str, new CoverImageRequest(str));
    }

    /**
     * Starts at most one preload per URL and records it in DetailImgMemoryCache. Null URLs are
     * ignored.
     */
    public final void preloadImage(String str, int i, int i2) {
        Object obj;
        if (str == null) {
            return;
        }
        String strBuildResizedUrl;
        // URLs containing "oss" keep their own parameters. All others are resized, and both the
        // resized and raw keys are checked so neither branch loads twice.
        if (!str.contains("oss")) {
            strBuildResizedUrl = ImageLoader.buildResizedUrl(str, i, i2, true);
            if (DetailImgMemoryCache.get().containsKey(strBuildResizedUrl)) {
                return;
            }
        } else {
            strBuildResizedUrl = str;
        }
        if (DetailImgMemoryCache.get().containsKey(str)) {
            return;
        }
        // This path first asks the image engine whether the final URL is already cached. If the
        // lookup cannot be made, zExist stays false and the snapshot is fetched.
        if (DetailIntentParser.isPugvLaunchOptEnabled()) {
            TUrlImageView.FinalUrlInspector globalFinalUrlInspector = TUrlImageView.getGlobalFinalUrlInspector();
            String strInspectFinalUrl = globalFinalUrlInspector != null ? globalFinalUrlInspector.inspectFinalUrl(str, i, i2) : str;
            boolean zExist = false;
            if (!TextUtils.isEmpty(strInspectFinalUrl)) {
                c.i0.z.j.b_2 imageEngine = c.i0.z.j.b_2.f();
                c.i0.z.c.e_2 cacheManager = imageEngine.d;
                c.i0.z.e.a_2 keyPolicy;
                try {
                    // the image engine keeps this field private, so it is read reflectively
                    Field declaredField = c.i0.z.j.b_2.class.getDeclaredField("n");
                    declaredField.setAccessible(true);
                    Object value = declaredField.get(imageEngine);
                    if (value instanceof c.i0.z.e.a_2) {
                        keyPolicy = (c.i0.z.e.a_2) value;
                    } else {
                        keyPolicy = null;
                    }
                } catch (Throwable th) {
                    keyPolicy = null;
                }
                if (keyPolicy != null) {
                    c.i0.z.m.b_2 cacheKey = new c.i0.z.m.b_2(strInspectFinalUrl, keyPolicy, imageEngine.p);
                    zExist = cacheManager.a().get(17).get(cacheKey.l(), cacheKey.k()) != null;
                }
            }
            CoverImageRequest coverImageRequest = new CoverImageRequest(str, strBuildResizedUrl);
            obj = coverImageRequest;
            // On an engine cache hit the request is released at once, but it is still recorded
            // below so the URL is not retried.
            if (!zExist) {
                if (coverImageRequest.imageUrl != null && coverImageRequest.cachedResult == null && !coverImageRequest.skipped) {
                    String str2 = coverImageRequest.resolvedUrl;
                    String file = null;
                    if (str2 != null) {
                        // The oss snapshot is a low-quality preview. h_ and w_ are quartered, so
                        // h_400,w_600 becomes h_100,w_150. Then quality q_10 is appended. If
                        // either value does not parse (-1), the size stays the same but the
                        // quality suffix is still added.
                        if (str2.contains("oss")) {
                            String strExtractParam = coverImageRequest.extractParam(str2, "h_");
                            String strExtractParam2 = coverImageRequest.extractParam(str2, "w_");
                            if (strExtractParam != null && strExtractParam2 != null) {
                                int iParseParamValue = coverImageRequest.parseParamValue(strExtractParam, "h_");
                                int iParseParamValue2 = coverImageRequest.parseParamValue(strExtractParam2, "w_");
                                if (iParseParamValue != -1 && iParseParamValue2 != -1) {
                                    str2 = str2.replace(strExtractParam, MiscUtils.newBuilder("h_").append(iParseParamValue / 4).toString()).replace(strExtractParam2, MiscUtils.newBuilder("w_").append(iParseParamValue2 / 4).toString());
                                }
                            }
                            file = MiscUtils.concatStrings(str2, "/quality,q_10");
                        } else {
                            file = str2;
                        }
                    }
                    if (file != null) {
                        boolean zIsDebugEnabled = DebugConfig.isDebugEnabled();
                        if (zIsDebugEnabled) {
                            MiscUtils.logWithTag(MiscUtils.newBuilder("start preload imagePath = "), coverImageRequest.imageUrl, "DetailCoverSnapshotLoader");
                        }
                        // Runs on the IO pool at immediate priority. Logging inside the task
                        // follows the debug flag captured here.
                        DetailTaskExecutor.submitTask("pugv_preloadCoverSnapshot", TaskType.IO, Priority.IMMEDIATE, new CoverSnapshotTask(coverImageRequest, zIsDebugEnabled, file));
                    }
                }
            } else {
                coverImageRequest.release();
            }
        } else {
            // The special flag only stores a request, as in cacheImage.
            if (DetailIntentParser.isPugvSpecialEnabled()) {
                cacheImage(str);
                return;
            }
            if (!str.contains("oss")) {
                // In this branch the cache key below becomes the resized URL, which the check
                // above also looks for.
                str = ImageLoader.buildResizedUrl(str, i, i2, true);
            }
            CoverImageLoader coverImageLoader = new CoverImageLoader(str);
            obj = coverImageLoader;
            coverImageLoader.loadImage(true, null);
        }
        DetailImgMemoryCache.get().put(str, obj);
    }

    /**
     * Returns the first direct child whose type equals i, or null. A child without a type counts
     * as -1.
     */
    public final JSONObject findNodeByType(JSONObject jSONObject, int i) {
        if (jSONObject != null) {
            JSONArray jSONArray = jSONObject.getJSONArray("nodes");
            if (jSONArray != null && jSONArray.size() > 0) {
                for (int i2 = 0; i2 < jSONArray.size(); i2++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                    if (CommonUtil.getIntOrDefault(jSONObject2, "type", -1) == i) {
                        return jSONObject2;
                    }
                }
            }
        }
        return null;
    }
}
