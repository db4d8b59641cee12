package com.youku.live.dago.widgetlib.interactive.gift.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.media.dago.common.anim.loader.AnimLoader;
import app.media.dago.common.anim.path.AnimPathResolver;

import live.room.resource.LiveResourceUtils;

/**
 * The room's gift effect resources: checkList takes the room's gift ids and resource package
 * urls and downloads the packages not cached yet; clear forgets the room's lists when it is left.
 */
public class YKLGiftResourceManager {

    public static final List<String> giftIds = new ArrayList<>();
    public static final List<String> resourceUrls = new ArrayList<>();

    public static synchronized void checkList(List<String> gids, List<String> urls) {
        giftIds.clear();
        resourceUrls.clear();
        if (gids != null) {
            giftIds.addAll(gids);
        }
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url) || resourceUrls.contains(url)) {
                continue;
            }
            resourceUrls.add(url);
            if (!LiveResourceUtils.hasCachedAnimation(url, false)) {
                AnimLoader.getInstance().load("", url, false, false, AnimPathResolver.resolve(url), null, false);
            }
        }
    }

    public static synchronized void clear() {
        giftIds.clear();
        resourceUrls.clear();
    }
}
