/*
 * Holds a process-wide LRU cache of string keys to integer type ids and a per-instance sparse
 * array of page presenters.
 */
package node.page.support;

import android.util.SparseArray;

import app.channel.page.PagePresenter;

public class PresenterRegistry {
    public static androidx.collection.LruCache<String, Integer> typeIdMap;
    
    public SparseArray<PagePresenter> presenters;
}
