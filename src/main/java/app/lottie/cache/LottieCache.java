/*
 * Maps animation names to remote Lottie URLs and loads those animations, checking Lottie's
 * in-memory composition cache first and files on disk second. setLottieAnimation and playRemote
 * both pass the URL as the cache key, so a composition fetched by preloading is the one a view
 * later finds in memory. preloadAll resolves names through lottieUrls, skips any URL already in
 * memory or on disk, and fetches the rest in a scheduled IO task. findCachedFile relies on
 * getLottieCacheDir and buildCacheFileName for the directory and file names it checks.
 */
package app.lottie.cache;

import android.content.Context;
import android.util.Log;

import app.logging.core.Logger2;
import app.home.util.HomeUtils;
import app.main.service.api.task.TaskScheduler;
import app.common.helpers.MiscUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.airbnb.lottie.network.FileExtension;
import com.youku.middlewareservice.provider.task.TaskType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Lottie 动画地址表、本地缓存查找与预加载
 */
public class LottieCache {
    /**
     * 延迟在 IO 线程中加载尚未缓存的 Lottie
     */
    public static void preloadAll(final String[] shouldPreloadSize) {
        // An empty array schedules no task at all.
        if (shouldPreloadSize.length == 0){
            return;
        }
        TaskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Each entry is a key into lottieUrls, not a URL, so a name missing from the map
                // gives a null url.
                for (String name : shouldPreloadSize) {
                    String url = lottieUrls.get(name);
                    LottieComposition composition = LottieCompositionCache.getInstance().get(url);
                    // Only URLs absent from memory go on, and a file found on disk under either
                    // the JSON or the ZIP name skips the fetch.
                    if (composition == null) {
                        try {
                            File file = findCachedFile(url);
                            if (file != null) {
                                continue;
                            }
                        } catch (FileNotFoundException e) {
                            // A FileNotFoundException falls through to the network fetch below
                            // instead of skipping the entry.
                            e.printStackTrace();
                        }
                        playRemote(HomeUtils.application, url);
                    }
                }
            }
        }, TaskType.IO, 500L);
    }

    /**
     * Shows an animation on the given view, and a null view does nothing. An explicit animUrl wins
     * over the name, which is looked up in lottieUrls only when animUrl is null.
     */
    public static void setLottieAnimation(LottieAnimationView lottieAnimationView,
                                          String animUrl,
                                          String name) {
        if (lottieAnimationView != null) {
            if (animUrl == null) {
                animUrl = lottieUrls.get(name);
            }

            // A composition already in memory is set directly. Otherwise the view loads from the
            // network with the URL doubling as its cache key, the same key playRemote uses, so
            // either path fills the same entry.
            LottieComposition composition = LottieCompositionCache.getInstance().get(animUrl);
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
            } else {
                lottieAnimationView.setAnimationFromUrl(animUrl, animUrl);
            }
        }
    }

    /**
     * Name-to-URL table filled once in the static block. It is public and mutable, so any caller
     * can add or replace entries. Values end in .zip, .json or .js, while findCachedFile only
     * builds JSON and ZIP cache names.
     */
    public static Map<String, String> lottieUrls;
    static {
        lottieUrls = new HashMap<>();
        lottieUrls.put("svf_interactive_one_option_guide", "http://cdn-one.example/lottie/zip/one_option.zip");
        lottieUrls.put("svf_interactive_double_options_guide", "http://cdn-one.example/lottie/zip/double_options.zip");
        lottieUrls.put("svf_interactive_heartbeat", "http://cdn-two.example/lottie/heartbeat.zip");
        lottieUrls.put("svf_double_click_guide", "https://cdn-three.example/lottie/double_click_guide.zip");
        lottieUrls.put("svf_slide_right_guide", "https://cdn-three.example/lottie/slide_right_guide.zip");
        lottieUrls.put("svf_slide_up_guide", "https://cdn-three.example/lottie/slide_up_guide.zip");
        lottieUrls.put("svf_slide_up_bottom_guide", "https://cdn-three.example/lottie/slide_up_bottom_guide.zip");
        lottieUrls.put("svf_like", "https://cdn-four.example/lottie/like.json");
        lottieUrls.put("svf_cancel_like", "https://cdn-four.example/lottie/cancel_like.json");
        lottieUrls.put("svf_child_like", "http://cdn-one.example/lottie/json/svf_child_like.json");
        lottieUrls.put("svf_user_living", "https://cdn-five.example/lottie/user_living.js");
        lottieUrls.put("svf_series_video_playing", "https://cdn-five.example/lottie/series_video_playing.js");
        lottieUrls.put("svf_open_box_tip", "https://cdn-three.example/lottie/open_box_tip.zip");
        lottieUrls.put("svf_red_packet_open_fail", "https://cdn-three.example/lottie/red_packet_open_fail.zip");
        lottieUrls.put("svf_red_packet_open_success", "https://cdn-three.example/lottie/red_packet_open_success.zip");
        lottieUrls.put("svf_red_packet_small", "https://cdn-three.example/lottie/red_packet_small.zip");
        lottieUrls.put("svf_recommend_tag_bg", "http://cdn-six.example/lottie/png_old_lottie.zip");
        lottieUrls.put("startRedPacketLottieUrl", "https://cdn-three.example/lottie/start_red_packet.zip");
        lottieUrls.put("tipRedPacketLottieUrl", "https://cdn-three.example/lottie/tip_red_packet.zip");
        lottieUrls.put("endRedPacketLottie", "https://cdn-three.example/lottie/end_red_packet.zip");
        lottieUrls.put("plugin_follow_guide_follow_lottie_heavy", "https://cdn-five.example/lottie/follow_guide_follow_heavy.js");
        lottieUrls.put("svf_follow_guide", "http://cdn-one.example/lottie/zip/svf_follow_guide.json.zip");
        lottieUrls.put("svf_followed_to_unfollow", "http://cdn-one.example/lottie/zip/svf_followed_to_unfollow.json.zip");
        lottieUrls.put("svf_following_to_followed", "http://cdn-one.example/lottie/zip/svf_following_to_followed.json.zip");
        lottieUrls.put("svf_following_to_unfollow", "http://cdn-one.example/lottie/zip/svf_following_to_unfollow.json.zip");
        lottieUrls.put("svf_guide_to_following", "http://cdn-one.example/lottie/zip/svf_guide_to_following.json.zip");
        lottieUrls.put("svf_unfollow_to_following", "http://cdn-one.example/lottie/zip/svf_unfollow_to_following.json.zip");
        lottieUrls.put("svf_unfollow_to_following_style_0525", "https://cdn-four.example/lottie/unfollow_to_following_style_0525.json");
        lottieUrls.put("svf_unfollow_to_guide", "http://cdn-one.example/lottie/zip/svf_unfollow_to_guide.json.zip");
        lottieUrls.put("video_loading", "http://cdn-one.example/lottie/zip/video_loading.json.zip");
        lottieUrls.put("svf_live_living_status", "http://cdn-one.example/lottie/zip/svf_living_status_playing.zip");
        lottieUrls.put("svf_video_list_card_slice_guide", "https://cdn-four.example/lottie/video_list_card_slice_guide.zip");
        lottieUrls.put("svf_track_show", "http://cdn-one.example/lottie/json/svf_track_show_lottie_v2.json");
        lottieUrls.put("svf_child_guide_lottie", "http://cdn-one.example/lottie/zip/shortvideo_child_pull_up_guide_lottie.zip");
        lottieUrls.put("svf_child_eye_protect_lottie", "http://cdn-one.example/lottie/zip/protecteye_lottie.zip");
        lottieUrls.put("svf_child_unlock_lottie", "http://cdn-one.example/lottie/zip/svf_child_unlock.zip");
    }

    /**
     * Returns null for a name absent from the table.
     */
    public static String getUrl(String name) {
        return lottieUrls.get(name);
    }

    /**
     * Checks the JSON-named file first, then the ZIP-named one, and returns null when neither
     * exists. A URL present in both forms returns the JSON file.
     */
    public static File findCachedFile(String url) throws FileNotFoundException {
        File cachedFile = new File(getLottieCacheDir(),
                buildCacheFileName(url, FileExtension.JSON, false));
        if (cachedFile.exists()) {
            return cachedFile;
        }

        cachedFile = new File(getLottieCacheDir(),
                buildCacheFileName(url, FileExtension.ZIP, false));
        if (cachedFile.exists()) {
            return cachedFile;
        }

        return null;
    }

    /**
     * Starts an asynchronous fetch keyed by the URL. Nothing is returned, and the only listener
     * attached logs failures. Exceptions thrown while starting the request are printed, and are
     * logged under the playRemoteLottie tag only when Logger2.debug is set.
     */
    public static void playRemote(Context context, String url) {
        try {
            LottieCompositionFactory.fromUrl(context.getApplicationContext(), url, url)
                    .addFailureListener(new LottieLoadFailureCallback(url));
        } catch (Exception e) {
            e.printStackTrace();
            if (Logger2.debug) {
                Log.e("playRemoteLottie", e.getMessage());
            }
        }
    }

    /**
     * The name is the prefix, then the URL with every run of non-word characters removed, then the
     * extension, or the temp extension when partial is true. Example: a-b/c.zip becomes
     * lottie_cache_abczip followed by the extension.
     */
    public static String buildCacheFileName(String url, FileExtension extension, boolean partial) {
        StringBuilder cacheNameBuilder = MiscUtils.newBuilder("lottie_cache_");
        cacheNameBuilder.append(url.replaceAll("\\W+", ""));
        cacheNameBuilder.append(partial ? extension.tempExtension() : extension.extension);
        return cacheNameBuilder.toString();
    }

    public static File getLottieCacheDir() {
        // Lives under the app's cache directory. A plain file with the same name is deleted first
        // so that mkdirs can create the directory in its place.
        File cacheDir = new File(HomeUtils.application.getCacheDir(), "lottie_network_cache");
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

}
