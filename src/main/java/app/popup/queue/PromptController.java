/*
 * Keeps one displayed pop request per slot in current and parks other requests in pending's queue,
 * ranking them by the a field of each request's pop parameters. onReady takes a new batch: it may
 * first force out a stale current via shouldDrop. It then either fills an empty slot with the top
 * request, or lets a higher-priority request whose c flag is set replace current. Losers whose b
 * flag is set are enqueued; the rest only get a drop tracking event. removeAndPromote marks given
 * requests REMOVED and, once current is gone, promotes the best queued request. ready is raised
 * whenever current is replaced, while dirty is only read and cleared here.
 */
package app.popup.queue;

import android.app.Dialog;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import app.ui.helper.AppHelper;
import app.util.LogUtils;
import upload.core.AdUtils2;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.track.UserTrackManager;
import com.alibaba.poplayer.trigger.HuDongPopRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the request currently shown for one slot and queues the others by priority.
 */
public class PromptController {

    public final int slot;
    public PopRequest current;                   // 当前弹窗
    public MaterialResult pending;               // 等待中素材
    /**
     * Raised by onReady and removeAndPromote when current changes, and by onReady when dirty was
     * set; nothing in this class lowers it after construction.
     */
    public volatile boolean ready;
    /**
     * Never set true in this class; onReady reads it to raise ready when current is kept, and both
     * onReady and removeAndPromote clear it.
     */
    public volatile boolean dirty;

    public PromptController(int slot) {
        this.slot = slot;
        // pending is created once here, and onReady and removeAndPromote use it without a null
        // check.
        this.pending = new MaterialResult();     // 在构造函数中初始化
        this.ready = false;
        this.dirty = false;
    }

    // ======== 业务方法 ========

    /**
     * 按优先级选出当前弹窗，其余请求可排队的入队，不可排队的丢弃
     */
    public void onReady(ArrayList<PopRequest> requests) {

        // Clearing current inside this block sends control into the empty-slot branch below, so a
        // stale request stops blocking the new batch.
        synchronized (this) {
            // 当前弹窗不可见且不为白名单弹窗时，强制移除
            if (current != null && current.getCallbackV2() != null && !(current instanceof HuDongPopRequest) && requests != null && requests.size() >= 1) {
                Log.e("BrivoRix.LockCheck", "========进入阻塞流程判断========");
                String msg;
                // Both outcomes log and report a message; its wording depends on whether the first
                // new request is a HuDongPopRequest, in which case the task ids of the whole batch
                // are joined in.
                if (shouldDrop(current)) {
                    if (requests.get(0) instanceof HuDongPopRequest) {
                        msg = "【BrivoRix】,  业务ID:【" + current.getTaskLayoutId() + "】未执行removewRequest，导致Pop：taskIDs=【" + joinTaskIds(requests) + "】受影响弹不出来,【已强制移除弹层】";
                    } else {
                        msg = "【BrivoRix】, 当前业务ID:【" + requests.get(0).getTaskLayoutId() + "】被业务ID：【" + current.getTaskLayoutId() + "】阻塞弹不出，原因：" + current.getTaskLayoutId() + "未执行removewRequest,【已强制移除弹层】";
                    }
                    AdUtils2.report("youku-brivorixAndroid-blockrank", current.getTaskLayoutId(), msg);
                    Log.e("BrivoRix.LockCheck", msg);
                    // Marking REMOVED before nulling current frees the slot for the
                    // highest-priority request of this batch.
                    AppHelper.setRequestStatus(current, PopRequest.Status.REMOVED);
                    current = null;
                } else {
                    if (requests.get(0) instanceof HuDongPopRequest) {
                        msg = "【BrivoRix】,  " + current.getTaskLayoutId() + "当前为白名单弹层或视图还在，正常阻塞Pop：taskID:[" + joinTaskIds(requests) + "]";
                    } else {
                        msg = "【BrivoRix】,  " + current.getTaskLayoutId() + ":当前为白名单弹层或视图还在，正常阻塞" + requests.get(0).getTaskLayoutId() + "弹窗";
                    }
                    Log.e("BrivoRix.LockCheck", msg);
                    AdUtils2.report("youku-brivorixAndroid-legalblock", current.getTaskLayoutId(), msg);
                }
                Log.e("BrivoRix.LockCheck", "========阻塞流程判断结束========");
            }
        }

        // 没有当前弹窗：取优先级最高的作为当前弹窗
        if (current == null) {
            ready = true;
            // Example: priorities 3, 7, 7 pick the first 7, since only a strictly greater value
            // replaces the best so far; an empty batch leaves current null and nothing is
            // enqueued.
            PopRequest max = pickHighestPriority(requests);
            current = max;

            // 未挂载视图的请求直接置为READY状态
            if(current != null && current.getLayer() == null) {
                // Tracking failures are caught and logged so they never prevent the READY status
                // from being set.
                try {
                    LogUtils.logTrackInfo("pageLifeCycle", HuDongPopRequest.getUUID(max), "onReady.directlyShow");
                    HashMap<String,String> params = new HashMap<>();
                    params.put("pageOpenEvent", "onReady.directlyShow");
                    params.put("uuid", HuDongPopRequest.getUUID(max));
                    UserTrackManager.instance().trackAction("pageLifeCycle", max.getAttachActivityName(), HuDongPopRequest.getConfigFromRequest(max), params);
                } catch (Throwable e) {
                    LogUtils.logException(false,"UTTrack.onReady.directlyShow.",e);
                }
                AppHelper.setRequestStatus(max,PopRequest.Status.READY);
            }

            // Remove the max and enqueue or drop the others
            requests.remove(max);
            for (PopRequest temp : requests) {
                // Flag b decides each loser's fate: true puts it in pending with status ENQUEUED,
                // false only sends an onReady.drop tracking event and leaves its status unchanged.
                if (temp.getPopParam().b) {
                    pending.enqueue(temp);
                    AppHelper.setRequestStatus(temp,PopRequest.Status.ENQUEUED);
                } else {
                    LogUtils.logTrackInfo("pageLifeCycle", HuDongPopRequest.getUUID(temp), "onReady.drop");
                    HashMap<String,String> params = new HashMap<>();
                    params.put("pageOpenEvent", "onReady.drop");
                    params.put("uuid", HuDongPopRequest.getUUID(temp));
                    UserTrackManager.instance().trackAction("pageLifeCycle", temp.getAttachActivityName(), HuDongPopRequest.getConfigFromRequest(temp), params);
                }
            }
        } else {
            // 已有当前弹窗：在可强制弹出的请求中找优先级最高的

            PopRequest maxMaterialObj = null;
            // Only requests whose c flag is set may challenge current. maxPri starts at -1, so a
            // challenger with priority -1 or lower is never chosen. Example: challengers at 2 and
            // 5 pick the 5.
            int maxIdx = -1;
            int maxPri = -1;
            for (int i = 0; i < requests.size(); i++) {
                if (requests.get(i).getPopParam().c) {
                    int p = requests.get(i).getPopParam().a;
                    if (p > maxPri) {
                        maxPri = p;
                        maxIdx = i;
                    }
                }
            }
            if (maxIdx >= 0) maxMaterialObj = requests.get(maxIdx);

            // compare with current priority
            if (maxMaterialObj != null && maxMaterialObj.getPopParam().a > current.getPopParam().a) {
                ready = true;
                // A displaced current goes back to the queue when its b flag allows; otherwise it
                // is marked REMOVED and the b method of its status callbacks is called with it.
                if (current.getPopParam().b) {
                    pending.enqueue(current);
                    AppHelper.setRequestStatus(current,PopRequest.Status.ENQUEUED);
                } else {
                    // 当前弹窗不可排队，直接移除
                    AppHelper.setRequestStatus(current,PopRequest.Status.REMOVED);
                    current.getStatusCallBacks().b(current);
                    LogUtils.logTrackInfo("pageLifeCycle", HuDongPopRequest.getUUID(current), "onReady.drop");
                    HashMap<String,String> params = new HashMap<>();
                    params.put("pageOpenEvent", "onReady.drop");
                    params.put("uuid", HuDongPopRequest.getUUID(current));
                    UserTrackManager.instance().trackAction("pageLifeCycle", current.getAttachActivityName(), HuDongPopRequest.getConfigFromRequest(current), params);
                }
                current = maxMaterialObj;
                // current 未挂载视图，需要改成READY状态
                if(current.getLayer() == null) {
                    try {
                        LogUtils.logTrackInfo("pageLifeCycle", HuDongPopRequest.getUUID(maxMaterialObj), "onReady.directlyShow");
                        HashMap<String,String> params = new HashMap<>();
                        params.put("pageOpenEvent", "onReady.directlyShow");
                        params.put("uuid", HuDongPopRequest.getUUID(maxMaterialObj));
                        UserTrackManager.instance().trackAction("pageLifeCycle", maxMaterialObj.getAttachActivityName(), HuDongPopRequest.getConfigFromRequest(maxMaterialObj), params);
                    } catch (Throwable e) {
                        LogUtils.logException(false,"UTTrack.onReady.directlyShow.",e);
                    }
                    AppHelper.setRequestStatus(current,PopRequest.Status.READY);
                }
                // Removing the winner from the batch keeps it from also being enqueued or dropped
                // by the loop below.
                requests.remove(maxMaterialObj);
            } else {
                // When current is kept, ready changes only if dirty was set; removing current from
                // the batch keeps a resubmitted current from being queued a second time.
                if (dirty) {
                    // 仅在dirty时置为ready
                    ready = true;
                }
                // 当前弹窗保持不变，从新请求中移除
                requests.remove(current);
            }

            // Enqueue or drop remaining requests
            for (PopRequest temp : requests) {
                // Same rule as in the empty-slot branch: b enqueues the request, otherwise only a
                // drop event is tracked.
                if (temp.getPopParam().b) {
                    pending.enqueue(temp);
                    AppHelper.setRequestStatus(temp,PopRequest.Status.ENQUEUED);
                } else {
                    LogUtils.logTrackInfo("pageLifeCycle", HuDongPopRequest.getUUID(temp), "onReady.drop");
                    HashMap<String,String> params = new HashMap<>();
                    params.put("pageOpenEvent", "onReady.drop");
                    params.put("uuid", HuDongPopRequest.getUUID(temp));
                    UserTrackManager.instance().trackAction("pageLifeCycle", temp.getAttachActivityName(), HuDongPopRequest.getConfigFromRequest(temp), params);
                }
            }
        }

        // Reached on every path through onReady, including when the block above force-removed
        // current.
        dirty = false;
    }

    /**
     * 拼接弹窗的业务ID
     * */
    public final String joinTaskIds(ArrayList<PopRequest> requests) {
        // Only HuDongPopRequest entries add their config entityId. A comma follows each such entry
        // except one at the last index. Example: three HuDong requests with ids x, y, z give
        // x,y,z.
        String msg = "";
        for (int i = 0; i < requests.size(); i++) {
            PopRequest request = requests.get(i);
            if (request instanceof HuDongPopRequest) {
                msg += ((HuDongPopRequest) request).getConfigItem().entityId;
                if (i != requests.size() - 1) {
                    msg += ",";
                }
            }
        }
        return msg;
    }

    /**
     * 判断当前弹窗是否需要强制移除，非白名单弹窗满足以下任一条件时返回 true：
     * 1.既没有挂载视图，也取不到回调中的对象
     * 2.视图不在可见区域
     * 3.Dialog 未显示
     */
    public final synchronized boolean shouldDrop(PopRequest popRequest) {

        // A whitelisted current is never dropped, whatever the state of its view or dialog.
        if (current.isWhiteList()) {
            return false;
        }

        View layer = null;
        try {
            // The callback's field a is read through get(); when that yields null, the callback's
            // method a() is asked for the object again.
            Object object = popRequest.getCallbackV2().a.get();
            if (object == null) {
                // 引用为空时，从回调重新获取
                object = popRequest.getCallbackV2().a();
            }
            // 既没有挂载视图也取不到对象时，直接移除
            if (popRequest.getLayer() == null && object == null) {
                Log.e("BrivoRix.LockCheck", "没有传递容器且非白名单，移除弹层：" + popRequest.getTaskLayoutId());
                return true;
            }
            // 先取挂载的视图
            if (popRequest.getLayer() != null) {
                // The attached layer is used first, but a View from the callback overrides it when
                // both exist.
                layer = (View) popRequest.getLayer();
            }
            // 回调对象是View时，改为判断它
            if (object != null && object instanceof View) {
                layer = (View) object;
            }
            // 创建Rect对象用于接收可见区域
            Rect rect = new Rect();
            // 视图不在可见区域时移除
            if (layer != null && !layer.getLocalVisibleRect(rect)) {
                Log.e("BrivoRix.LockCheck", "View不为空且不可见，移除弹层:" + popRequest.getTaskLayoutId() + ",View = " + layer.getClass().getSimpleName());
                return true;
            }

            boolean needDrop = false;

            // A Dialog is not a View, so this check runs separately from the visibility test: a
            // Dialog object is dropped only when it is not showing.
            if (object != null && object instanceof Dialog) {
                if (!((Dialog) object).isShowing()) {
                    needDrop = true;
                    Log.e("BrivoRix.LockCheck", "Dialog不为空且不可见，移除弹层：" + popRequest.getTaskLayoutId() + ",Dialog = " + object.getClass().getSimpleName());
                }
            }

            if (needDrop) {
                return true;
            }

        } catch (Exception e) {

        }
        // Reached when no rule applies, or when any exception in the checks above is swallowed,
        // such as a layer that cannot be cast to View; either way the request is kept.
        return false;
    }

    // 移除给定请求；当前弹窗被移除时，从队列中取优先级最高的补位
    public void removeAndPromote(ArrayList<PopRequest> materials) {
        // current is cleared only when it is among the given requests. contains and remove compare
        // with equals, and clearing current also resets dirty.
        if (materials.contains(current)) {
            // 当前弹窗直接置为移除状态
            ready = true;
            AppHelper.setRequestStatus(current,PopRequest.Status.REMOVED);
            materials.remove(current);
            current = null;
            dirty = false;
        }
        // 其余请求置为移除状态并移出队列
        for(PopRequest material: materials){
            // Every given request is marked REMOVED, including ones that were never queued, and
            // all of them are then taken out of pending's queue.
            AppHelper.setRequestStatus(material,PopRequest.Status.REMOVED);
        }
        pending.queue.removeAll(materials);

        // Promotion only fills an empty slot; when current was not among materials, it and the
        // queue stay as they are.
        if (current == null) {
            PopRequest max = pending.queue.isEmpty() ? null : pickHighestPriority(pending.queue);
            if (max != null) {
                pending.queue.remove(max);

                // As in onReady, a promoted request without an attached layer is set READY
                // directly, but no tracking event is sent here.
                if(max.getLayer() == null) {
                    AppHelper.setRequestStatus(max,PopRequest.Status.READY);
                }
                current = max;
                ready = true;
            }
        }
    }

    // 返回优先级最高的请求，没有时返回 null
    public static PopRequest pickHighestPriority(ArrayList<PopRequest> requests) {
        // Starting at -1 lets any priority of 0 or more win, and ties keep the earliest index
        // because only a strictly greater p replaces it. Example: priorities 4, 9, 9 return index
        // 1, and an empty list or all-negative priorities return null.
        int idx = -1, pri = -1;
        for (int i = 0; i < requests.size(); i++) {
            int p = requests.get(i).getPopParam().a;
            if (p > pri) {
                idx = i;
                pri = p;
            }
        }
        return idx >= 0 ? requests.get(idx) : null;
    }
}
