/*
 * Keeps the latest DetailPageData for each page id and tells registered observers when it arrives
 * or changes. savePageData2 stores one page per id in slot 0 of a list. It calls onPageDataLoaded
 * on the first save and onPageDataChanged with the new and old data on a replacement. getPageData2
 * returns that slot. The map and each list are locked separately, and observers are called after
 * the list lock is released.
 */
package app.detail.playend;

import android.text.TextUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.newdetail.data.dto.DetailPageData;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

public class DetailPageDataStore implements PlayEndMarker {

    /**
     * The shared store is exposed only through the PlayEndMarker interface.
     */
    public static final PlayEndMarker instance = new DetailPageDataStore();
    /**
     * Cached page data lists, keyed by page id
     */
    public final WeakHashMap<String, List<DetailPageData>> pageListsById;
    public final List<DetailPageListener> observers;


    public DetailPageDataStore() {
        // WeakHashMap holds its keys weakly, so an entry can vanish once nothing else strongly
        // references its pageId string, and readers must handle a null list.
        this.pageListsById = new WeakHashMap<>(2);
        // A copy-on-write list lets observers be added or removed while a save is iterating over
        // them.
        this.observers = new CopyOnWriteArrayList<>();
    }

    @Override
    public DetailPageData getPageData2(String pageId, int pageNo) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("DetailPageDataStore", MiscUtils.formatMessage("getPageData() - pageId:", pageId, " pageNo:", pageNo));
        }
        // pageNo only has to be positive. Any valid number returns the same first page.
        if (TextUtils.isEmpty(pageId) || pageNo <= 0) {
            Logger2.logErrorWithTag("DetailPageDataStore", MiscUtils.formatMessage("getPageData() - invalid pageId:", pageId, " pageNo:", pageNo));
            return null;
        }
        List<DetailPageData> pages = getPageList(pageId);
        if (debugEnabled) {
            Logger2.logVerbose("DetailPageDataStore", "getPageData() - pages:" + pages);
        }
        if (pages == null || pages.isEmpty()) {
            Logger2.logErrorWithTag("DetailPageDataStore", MiscUtils.formatMessage("getPageData() - no page @ pageId:", pageId, " pageNo:", pageNo));
            return null;
        }
        DetailPageData oneData = pages.get(0);
        if (oneData != null) {
            // Reports a mismatch between the requested id and the data's own id, which can occur
            // because saves are keyed by the pageId argument, not by data.getPageId().
            DebugModule.reportIf(!pageId.equals(oneData.getPageId()));
        }
        return oneData;
    }

    public final List<DetailPageData> getPageList(String pageId) {
        List<DetailPageData> list;
        synchronized (this.pageListsById) {
            list = this.pageListsById.get(pageId);
        }
        return list;
    }

    public void savePageData2(String pageId, DetailPageData data) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DetailPageDataStore", "savePageData() - pageId:" + pageId + " page:" + data);
        }
        if (data == null || TextUtils.isEmpty(data.getPageId())) {
            Logger2.logErrorWithTag("DetailPageDataStore", "savePageData() - invalid page:" + data);
            return;
        }
        List<DetailPageData> pages = getPageList(pageId);
        // The new list is built outside the lock. If another thread stored one first, that list is
        // used and the new one is dropped.
        if (pages == null) {
            pages = new CopyOnWriteArrayList<>();
            synchronized (this.pageListsById) {
                List<DetailPageData> existing = this.pageListsById.get(pageId);
                if (existing != null) {
                    pages = existing;
                } else {
                    this.pageListsById.put(pageId, pages);
                }
            }
        }
        DetailPageData oldData = null;
        synchronized (pages) {
            // Each list holds at most one page. A later save replaces slot 0 and returns the old
            // page, e.g. saving B after A leaves [B] with oldData A.
            if (!pages.isEmpty()) {
                oldData = pages.set(0, data);
            } else {
                pages.add(data);
            }
        }
        if (oldData != null) {
            for (DetailPageListener observer : this.observers) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DetailPageDataStore", "notifyDetailPageDataChanged() - notifying observer:" + observer);
                }
                observer.onPageDataChanged(data, oldData);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DetailPageDataStore", "notifyDetailPageDataChanged() - notified observer:" + observer);
                }
            }
        } else {
            for (DetailPageListener observer2 : this.observers) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DetailPageDataStore", "notifyDetailPageDataAdded() - notifying observer:" + observer2);
                }
                observer2.onPageDataLoaded(data);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DetailPageDataStore", "notifyDetailPageDataAdded() - notified observer:" + observer2);
                }
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DetailPageDataStore", "savePageData() - after save, we have follow pages:");
            for (DetailPageData page : pages) {
                Logger2.logVerbose("DetailPageDataStore", "savePageData() - " + page);
            }
        }
    }
}
