/*
 * Holds a static instance slot and a ten-entry LRU cache of weakly referenced PlayInfo2 objects
 * keyed by string, so a cached entry can still come back empty.
 */
package app.vase.child.guide;

import android.util.LruCache;

import preload2.PlayInfo2;

import java.lang.ref.WeakReference;

public class GuideCache {
    public static GuideCache instance;
    public LruCache<String, WeakReference<PlayInfo2>> cache = new LruCache<String, WeakReference<PlayInfo2>>(10);
}
