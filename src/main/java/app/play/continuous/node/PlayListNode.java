/*
 * Wraps one module component as a node of a doubly linked continuous-play list, holding the
 * playable entries parsed from the component's items. parseComponent filters the items at
 * construction and again whenever dirty is set, and refreshIfDirty does that reparse under the
 * items lock. The vid and language lookups indexOfLastMatch, indexOfMatch and findMatch call
 * refreshIfDirty first. The items list also serves as the lock for every lookup and rebuild.
 * nextNode and prevNode are plain public links set by the setters, and setPrevNode also clears the
 * successor link.
 */
package app.play.continuous.node;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.base.util.Logger;
import app.common.helpers.MiscUtils;
import app.detail.log.DetailLog;
import app.service.play.CurrentVideoInfo;
import play.continuous.item.PlayListItem;

import com.youku.detail.dto.anthology.AnthologyItemValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 连播链表节点，封装从组件中解析出的可播放元素
 */
public class PlayListNode {

    /**
     * Copied from the component property's id at construction and never changed afterwards; log
     * messages use it to tell nodes apart.
     */
    public final long nodeId;
    public final ModuleComponent component;
    /**
     * Holds the filtered playable entries in component order; this list object is the lock for
     * every lookup and rebuild, so it must not be replaced.
     */
    public List<CurrentVideoInfo> items = new ArrayList<>();
    public PlayListNode nextNode;
    public PlayListNode prevNode;
    /**
     * Set from outside to request a reparse; the next refreshIfDirty call, including the ones
     * inside the vid lookups, rebuilds items and clears the flag.
     */
    public boolean dirty = false;//标识是否需要重新解析组件数据

    /**
     * component must be non-null because its property id is read first; nodeId is assigned before
     * parsing so the debug log inside parseComponent can show it.
     */
    public PlayListNode(ModuleComponent component) {
        this.nodeId = component.getProperty().getId();
        this.component = component;
        this.dirty = false;
        List<CurrentVideoInfo> parseItems = parseComponent(component);
        items.addAll(parseItems);
    }

    /**
     * 返回最后一个匹配的可播放元素的索引
     */
    public final int indexOfLastMatch(String vid, String language) {
        refreshIfDirty();

        CurrentVideoInfo found = null;
        synchronized (items) {
            // Walks backwards so the first hit is the last match, skipping null entries and items
            // of type 10117; with entries matching A, A, B, a search for A stops at index 1.
            for (int i = items.size(); --i >= 0; ) {
                CurrentVideoInfo info = items.get(i);
                if (info == null || info.getItem().getType() == 10117) {
                    continue;
                } else if (info.matchesSource(vid, language)) {
                    found = info;
                    break;
                }
            }
        }

        int index;
        synchronized (items) {
            // A miss leaves found null, and because parseComponent adds no null entries the lookup
            // then returns -1.
            index = items.lastIndexOf(found);
        }

        DetailLog.logMessage("PlayContinuously_PlayListNode", MiscUtils.concatFive("get current last index, vid:", vid, "  language:", language, "  index:").append(index).toString());
        return index;
    }

    /**
     * 返回第一个匹配的可播放元素的索引
     */
    public final int indexOfMatch(String vid, String language) {
        // findMatch refreshes a dirty node and then scans forward; with entries A, A, B a search
        // for A gives index 0, and a miss gives null and so -1.
        CurrentVideoInfo found = findMatch(vid, language);
        int index;
        synchronized (items) {
            index = items.indexOf(found);
        }
        DetailLog.logMessage("PlayContinuously_PlayListNode", MiscUtils.concatFive("get current index, vid:", vid, "  language:", language, "  index:").append(index).toString());
        return index;
    }

    public final CurrentVideoInfo findMatch(String vid, String language) {
        refreshIfDirty();

        CurrentVideoInfo found = null;
        synchronized (items) {
            // Unlike indexOfLastMatch, this loop skips neither null entries nor items of type
            // 10117.
            for (CurrentVideoInfo info : items) {
                if (info.matchesSource(vid, language)) {
                    found = info;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * 是否节点中的第一个可播放元素
     */
    public final boolean isFirstMatch(String vid, String language) {
        boolean curMatch = false;
        // Checks only the entry at index 0 and does not call refreshIfDirty, so a dirty node
        // answers from its last parse; an empty node returns false.
        synchronized (items) {
            if (items.size() > 0) {
                curMatch = items.get(0).matchesSource(vid, language);
            }
        }

        return curMatch;
    }

    /**
     * 是否节点当前视频是最后可播放元素
     */
    public final boolean isLastMatch(String vid, String language) {
        boolean curMatch = false;
        synchronized (items) {
            if (items.size() > 0) {
                int lastIndex = items.size() - 1;
                CurrentVideoInfo info = items.get(lastIndex);
                // Only the final entry is compared: with entries A, B a call for B returns true
                // and a call for A returns false.
                if (info == null || info.getItem().getType() == 10117) {
                    //最后一个元素为空或类型为10117时视为不匹配
                    curMatch = false;
                } else {
                    curMatch = info.matchesSource(vid, language);
                }
            }
        }
        return curMatch;
    }

    public List<CurrentVideoInfo> parseComponent(ModuleComponent component) {
        ArrayList<CurrentVideoInfo> list = new ArrayList<>();
        if (Logger.debug) {
            DetailLog.logMessage("PlayContinuously_PlayListNode", MiscUtils.startBuilder("parse component, nodeId:").append(nodeId).append("  component:").append(component).toString());
        }
        // A null component, or one with no items, yields an empty list and never null.
        List<ComponentItem> videoItems = component == null ? null : component.getItems();
        if (videoItems != null && videoItems.size() != 0) {
            Iterator<ComponentItem> iterator = MiscUtils.iteratorOf(videoItems);
            while (iterator.hasNext()) {
                ComponentItem componentItem = iterator.next();
                PlayListItem playListItem;
                if (componentItem == null) {
                    playListItem = null;
                } else {
                    componentItem.getType();
                    playListItem = new PlayListItem(componentItem);
                }
                if (playListItem != null) {
                    boolean flag = false;
                    // A sales anthology item whose property is an AnthologyItemValue is kept only
                    // when its anthology info y equals 1, even if it also has ids.
                    if (playListItem.salesAnthology
                            && playListItem.item != null
                            && playListItem.item.getProperty() != null
                            && (playListItem.item.getProperty() instanceof AnthologyItemValue)) {
                        flag = ((AnthologyItemValue) playListItem.item.getProperty()).getAnthologyInfoData().y == 1;
                    } else {
                        // Any other item is kept if it has a show id, vid or play list id, or is a
                        // sales anthology item that failed the property check above; with all
                        // three ids empty and no sales flag it is dropped.
                        flag = !TextUtils.isEmpty(playListItem.showId)
                                || !TextUtils.isEmpty(playListItem.vid)
                                || !TextUtils.isEmpty(playListItem.playListId)
                                || playListItem.salesAnthology;
                    }
                    if (flag) {
                        list.add(playListItem);
                        continue;
                    }
                }
                // Reached both for null items and for dropped ones, because kept items skip past
                // it with continue.
                if (Logger.debug) {
                    DetailLog.logDebugMessage("PlayContinuously_PlayListNode", "playListItem == null:" + componentItem);
                }
            }

            if (Logger.debug) {
                DetailLog.logDebugMessage("PlayContinuously_PlayListNode", MiscUtils.startBuilder("parse component, play list size:").append(list.size()).append("  node:").append(DetailLog.describeComponent(this)).toString());
            }
        }
        return list;
    }

    //加锁，多线程同时只解析一次,解析多余的会被清空
    public final void refreshIfDirty() {
        // Unlocked fast path: a clean node returns without taking the lock.
        if (!dirty) {
            return;
        }
        synchronized (items) {
            // Rechecked under the lock so that when several threads see dirty at once, only the
            // first reparses and the others find the flag already cleared.
            if (dirty) {
                if (Logger.debug) {
                    DetailLog.logMessage("PlayContinuously_PlayListNode", "parseComponentWhenDataDirty, nodeId:" + nodeId);
                }
                // Clearing before addAll keeps a rebuild from stacking the new entries on top of
                // the old ones.
                items.clear();
                List<CurrentVideoInfo> parseItems = parseComponent(component);
                items.addAll(parseItems);
                // Cleared only after the new entries are in place and while still holding the
                // lock, so locked readers never see a half-built list.
                dirty = false;
            }
        }
    }

    public void setNextNode(PlayListNode node) {
        if (Logger.debug) {
            DetailLog.logDebugMessage("PlayContinuously_PlayListNode", "set next node,:" + node);
        }
        // Links in one direction only; the given node's prevNode is not updated here.
        this.nextNode = node;
    }

    public void setPrevNode(PlayListNode node, PlayListNode endNode) {
        if (Logger.debug) {
            DetailLog.logDebugMessage("PlayContinuously_PlayListNode", "set pre node,:" + node);
        }
        // Also clears nextNode, so when relinking a node this must run before setNextNode or the
        // successor link is lost.
        this.prevNode = node;
        setNextNode(null);
    }

}
