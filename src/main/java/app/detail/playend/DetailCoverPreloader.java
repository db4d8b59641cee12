/*
 * Picks cover image URLs out of a detail page response and warms them before they are shown.
 * preloadAround walks the response nodes once, keeping the last playlist container and the first
 * feed node. It sends a small window of playlist covers and the first few feed covers either to
 * cacheImage or to preloadImage. preloadImage returns early for URLs already in the shared
 * DetailImgMemoryCache. Otherwise it starts a low-quality snapshot fetch or an image-engine load,
 * and records the request object in that cache so a later call for the same URL returns early. The
 * two pugv switches read from DetailIntentParser decide which path runs.
 */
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

public class DetailCoverPreloader {
    public HashMap<String, JSONObject> jsonCache;

    public DetailCoverPreloader() {
        this.jsonCache = new HashMap<>(1);
    }

    /**
     * Finds the playlist entry whose action value equals currentValue and preloads the covers
     * next to it. Then preloads the first covers of the feed node.
     */
    public final void preloadAround(JSONObject response, String currentValue) {
        int coverHeight;
        JSONObject itemData;
        JSONObject feedItem;
        int coverWidth;
        // Both switches are read once here, so every branch below in this call sees the same
        // values.
        boolean launchOptEnabled = DetailIntentParser.isPugvLaunchOptEnabled();
        boolean specialEnabled = DetailIntentParser.isPugvSpecialEnabled();
        // Returns without work when the response has no business data, or that data has no nodes
        // key.
        JSONObject businessData = DetailUtil.getBusinessData(response);
        if (businessData == null || !businessData.containsKey("nodes")) {
            return;
        }
        JSONArray nodes = businessData.getJSONArray("nodes");
        JSONObject feedNode = null;
        JSONObject playlistNode = null;
        // Scanning stops at the first type 10005 node. Playlist nodes (10001) are looked at only
        // while currentValue is non-empty and a pugv flag is on.
        for (int i = 0; i < nodes.size(); i++) {
            Object node = nodes.get(i);
            if (node instanceof JSONObject) {
                JSONObject childNode = (JSONObject) node;
                if (!TextUtils.isEmpty(currentValue) && childNode.getIntValue("type") == 10001 && (launchOptEnabled || specialEnabled)) {
                    JSONArray playlistItems = childNode.getJSONArray("nodes");
                    if (playlistItems != null) {
                        for (int j = 0; j < playlistItems.size(); j++) {
                            JSONObject playlistChild = playlistItems.getJSONObject(j);
                            // Every type 10013 child of every qualifying 10001 node overwrites
                            // playlistNode, so the last one found is the one used.
                            if (playlistChild != null && playlistChild.getIntValue("type") == 10013) {
                                playlistNode = playlistChild;
                            }
                        }
                    }
                } else if (childNode.getIntValue("type") == 10005) {
                    feedNode = childNode;
                    break;
                }
            }
        }
        if (playlistNode != null) {
            JSONArray entries = playlistNode.getJSONArray("nodes");
            // A missing entries array counts as zero entries, so nothing from the playlist is
            // preloaded.
            int entryCount = entries != null ? entries.size() : 0;
            if (entryCount > 0) {
                int current = -1;
                for (int i = 0; i < entries.size(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    if (entry != null) {
                        JSONObject entryData = entry.getJSONObject("data");
                        // The loop does not stop at a match: if several entries carry the same
                        // action value, the last matching index wins.
                        if (entryData != null && (entryData = entryData.getJSONObject("action")) != null && entryData.containsKey("value") && entryData.getString("value").equals(currentValue)) {
                            current = i;
                        }
                    }
                }
                if (current != -1) {
                    // preload the covers of up to three items around the current one
                    int windowEnd;
                    // Worked windows with 5 entries: current 0 gives 0..2, current 4 gives 2..4,
                    // current 2 gives 1..3. With 2 entries and current 0 it is 0..1, because
                    // windowEnd is clamped to the last index.
                    if (current == 0) {
                        windowEnd = Math.min(current + 2, entryCount - 1);
                    } else {
                        int windowStart;
                        if (current == entryCount - 1) {
                            windowStart = Math.max(current - 2, 0);
                        } else {
                            windowStart = current - 1;
                            // current doubles as the loop cursor: it is first bumped to become the
                            // window end, then reset to the window start below.
                            current++;
                        }
                        windowEnd = current;
                        current = windowStart;
                    }
                    while (current <= windowEnd) {
                        JSONObject windowEntry = entries.getJSONObject(current);
                        String img = (windowEntry != null && windowEntry.getJSONObject("data") != null) ? windowEntry.getJSONObject("data").getString("img") : null;
                        if (!TextUtils.isEmpty(img)) {
                            // With the special switch the cover is only registered in the memory
                            // cache. Otherwise it is fetched sized to 133 x 75 dp.
                            if (specialEnabled) {
                                cacheImage(img);
                            } else {
                                preloadImage(img, DimenUtils.dpToPx(133), DimenUtils.dpToPx(75));
                            }
                        }
                        current++;
                    }
                }
            }
        }
        if (feedNode != null) {
            JSONObject feedData = feedNode.getJSONObject("data");
            if (feedData != null) {
                int feedType = feedData.getIntValue("defaultFeedType");
                // Type 1 feeds are preloaded whatever the switches. Type 2 feeds are preloaded
                // only while a pugv switch is on. Every other type is skipped.
                if (feedType == 1 || ((launchOptEnabled || specialEnabled) && feedType == 2)) {
                    int maxCovers = feedType == 1 ? 3 : 4;
                    // Whenever a playlist was found, the feed budget drops to two whatever the
                    // feed type. For example, feed type 2 with a playlist preloads at most 2 feed
                    // covers instead of 4.
                    if (playlistNode != null) {
                        maxCovers = 2;
                    }
                    JSONArray feedItems = feedNode.getJSONArray("nodes");
                    if (feedItems != null) {
                        // The whole array is walked, but only the first maxCovers entries are used.
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (i < maxCovers && (feedItem = feedItems.getJSONObject(i)) != null) {
                                JSONArray itemNodes = feedItem.getJSONArray("nodes");
                                // Only the first child of each feed item is read for its img.
                                // Items with no children or no data are passed over and still
                                // count toward maxCovers.
                                if (itemNodes != null && itemNodes.size() > 0 && (itemData = itemNodes.getJSONObject(0)) != null && (itemData = itemData.getJSONObject("data")) != null) {
                                    String coverUrl = itemData.getString("img");
                                    if (!TextUtils.isEmpty(coverUrl)) {
                                        // Special-switch type 2 covers are only registered in the
                                        // cache, with no size needed. All other covers are fetched
                                        // at a computed size.
                                        if (specialEnabled && feedType == 2) {
                                            cacheImage(coverUrl);
                                        } else {
                                            if (feedType == 1) {
                                                coverWidth = DimenUtils.dpToPx(150);
                                                coverHeight = DimenUtils.dpToPx(84);
                                            } else {
                                                int doubleType = itemData.getIntValue("doubleType");
                                                Context applicationContext = DebugConfig.getApplicationContext();
                                                int columnSpacing = DetailUtil.getColumnSpacing(applicationContext);
                                                int marginLeft = DetailUtil.getMarginLeft(applicationContext);
                                                int marginRight = DetailUtil.getMarginRight(applicationContext);
                                                // Each cover spans half the content width. Example:
                                                // screen 1080 px, margins 36 and 36, spacing 24
                                                // gives (1080 - 96) * 0.5 = 492 px wide.
                                                int screenWidth = (int) ((DeviceUtils.getScreenWidth() - marginLeft - marginRight - columnSpacing) * 0.5);
                                                // doubleType 1 gives a 4:3 cover (492 wide -> 369
                                                // high). doubleType 2 gives 3:4 (492 -> 656).
                                                // Anything else gives 16:9 (492 -> 276 after
                                                // truncation).
                                                if (doubleType == 1) {
                                                    coverHeight = (int) ((screenWidth / 4.0f) * 3.0f);
                                                } else if (doubleType == 2) {
                                                    coverHeight = (int) ((screenWidth / 3.0f) * 4.0f);
                                                } else {
                                                    coverHeight = (int) ((screenWidth / 16.0f) * 9.0f);
                                                    coverWidth = screenWidth;
                                                }
                                                coverWidth = screenWidth;
                                            }
                                            preloadImage(coverUrl, coverWidth, coverHeight);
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
     * Registers url in the memory cache with a fresh CoverImageRequest and starts no download
     * itself. The special-switch path of preloadImage also lands here.
     */
    public final void cacheImage(String url) {
        DetailImgMemoryCache.get().put(url, new CoverImageRequest(url));
    }

    /**
     * Returns early for a null url. It also returns early for a URL that already has a cache entry
     * under either its resized form or its raw form.
     */
    public final void preloadImage(String url, int width, int height) {
        Object cacheEntry;
        if (url == null) {
            return;
        }
        String resizedUrl;
        // URLs containing "oss" are used as they are. Others get a resized URL for width x height,
        // and the call stops if that resized form is cached, because the loader path below stores
        // entries under it.
        if (!url.contains("oss")) {
            resizedUrl = ImageLoader.buildResizedUrl(url, width, height, true);
            if (DetailImgMemoryCache.get().containsKey(resizedUrl)) {
                return;
            }
        } else {
            resizedUrl = url;
        }
        if (DetailImgMemoryCache.get().containsKey(url)) {
            return;
        }
        // This path first asks the image engine whether the final URL is already cached. If the
        // lookup cannot be made, isCached stays false and the snapshot is fetched.
        if (DetailIntentParser.isPugvLaunchOptEnabled()) {
            TUrlImageView.FinalUrlInspector globalFinalUrlInspector = TUrlImageView.getGlobalFinalUrlInspector();
            // Without a global inspector, the raw URL itself is used for the engine lookup.
            String finalUrl = globalFinalUrlInspector != null ? globalFinalUrlInspector.inspectFinalUrl(url, width, height) : url;
            boolean isCached = false;
            if (!TextUtils.isEmpty(finalUrl)) {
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
                    // The engine cache key is built from the final URL. A non-null hit means the
                    // image is already held by the engine and no snapshot is needed.
                    c.i0.z.m.b_2 cacheKey = new c.i0.z.m.b_2(finalUrl, keyPolicy, imageEngine.p);
                    isCached = cacheManager.a().get(17).get(cacheKey.l(), cacheKey.k()) != null;
                }
            }
            CoverImageRequest coverImageRequest = new CoverImageRequest(url, resizedUrl);
            cacheEntry = coverImageRequest;
            // A snapshot is fetched only when the engine has no copy, and the request has an image
            // URL, no cached result and is not marked skipped.
            if (!isCached) {
                if (coverImageRequest.imageUrl != null && coverImageRequest.cachedResult == null && !coverImageRequest.skipped) {
                    String snapshotUrl = coverImageRequest.resolvedUrl;
                    String file = null;
                    if (snapshotUrl != null) {
                        if (snapshotUrl.contains("oss")) {
                            // For "oss" URLs the h_ and w_ values are quartered, e.g. h_400 and
                            // w_600 become h_100 and w_150. If either parameter is missing or
                            // parses to -1, the size is left unchanged, and the quality suffix is
                            // appended either way.
                            String heightParam = coverImageRequest.extractParam(snapshotUrl, "h_");
                            String widthParam = coverImageRequest.extractParam(snapshotUrl, "w_");
                            if (heightParam != null && widthParam != null) {
                                int snapshotHeight = coverImageRequest.parseParamValue(heightParam, "h_");
                                int snapshotWidth = coverImageRequest.parseParamValue(widthParam, "w_");
                                if (snapshotHeight != -1 && snapshotWidth != -1) {
                                    snapshotUrl = snapshotUrl.replace(heightParam, MiscUtils.newBuilder("h_").append(snapshotHeight / 4).toString()).replace(widthParam, MiscUtils.newBuilder("w_").append(snapshotWidth / 4).toString());
                                }
                            }
                            file = MiscUtils.concatStrings(snapshotUrl, "/quality,q_10");
                        } else {
                            file = snapshotUrl;
                        }
                    }
                    if (file != null) {
                        boolean debugEnabled = DebugConfig.isDebugEnabled();
                        if (debugEnabled) {
                            MiscUtils.logWithTag(MiscUtils.newBuilder("start preload imagePath = "), coverImageRequest.imageUrl, "DetailCoverSnapshotLoader");
                        }
                        // The snapshot load runs as an immediate-priority IO task, so preloadImage
                        // returns without waiting for the download.
                        DetailTaskExecutor.submitTask("pugv_preloadCoverSnapshot", TaskType.IO, Priority.IMMEDIATE, new CoverSnapshotTask(coverImageRequest, debugEnabled, file));
                    }
                }
            } else {
                // An engine hit releases the request, yet it is still stored in the memory cache
                // below, so later calls for this URL return early.
                coverImageRequest.release();
            }
        } else {
            if (DetailIntentParser.isPugvSpecialEnabled()) {
                cacheImage(url);
                return;
            }
            if (!url.contains("oss")) {
                // url is replaced by its resized form here, so the entry stored below is keyed by
                // the resized URL rather than the raw one.
                url = ImageLoader.buildResizedUrl(url, width, height, true);
            }
            CoverImageLoader coverImageLoader = new CoverImageLoader(url);
            cacheEntry = coverImageLoader;
            coverImageLoader.loadImage(true, null);
        }
        // Both paths end here. Launch-opt entries are keyed by the raw URL; loader entries are
        // keyed by the possibly resized URL.
        DetailImgMemoryCache.get().put(url, cacheEntry);
    }

    /**
     * Returns the first direct child whose type equals the given type, or null. A child without a
     * type counts as -1.
     */
    public final JSONObject findNodeByType(JSONObject node, int type) {
        if (node != null) {
            JSONArray children = node.getJSONArray("nodes");
            // A null node, a missing nodes array or an empty array all fall through to the null
            // result.
            if (children != null && children.size() > 0) {
                for (int i = 0; i < children.size(); i++) {
                    JSONObject child = children.getJSONObject(i);
                    if (CommonUtil.getIntOrDefault(child, "type", -1) == type) {
                        return child;
                    }
                }
            }
        }
        return null;
    }
}
