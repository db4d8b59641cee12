package app.monitor.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.core.context.holder.AppContextHolder;
import app.monitor.popup.model.PopupStatInfo;
import app.network.mtop.call.MtopCallback;
import app.task.util.AppUtils2;

import com.youku.arch.v2.pom.property.Action;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The "more" menu of a feed item the user published: delete it, or pin it to the top of the
 * personal page (or unpin it). The chosen operation is sent to the server, each stage is
 * committed to {@link PopupMenuMonitor}, and the outcome goes to {@link #feedBackCallback} as
 * (success, operation): 1 deleted, 3 pinned, 4 unpinned.
 */
public class DeleteFeedbackHelper {
    public static final int OPERATE_DELETE = 1;
    public static final int OPERATE_TOP = 3;
    public static final int OPERATE_CANCEL_TOP = 4;

    /** Broadcast after a content item changed (extras "targetId" and "state"; state 2 = deleted). */
    public static final String ACTION_CONTENT_CHANGED = "com.youku.action.FEED_CONTENT_CHANGED";

    public static final String API_DELETE = "mtop.youku.ycp.content.delete";
    public static final String API_TOP = "mtop.youku.ycp.content.top";

    /** Receives the outcome of one menu operation. */
    public interface ResultCallback {
        void onResult(boolean success, int type);
    }

    /** The menu's owner: told of each operation's outcome. */
    public interface DeleteFeedbackCallback extends ResultCallback {
    }

    public final FragmentActivity activity;
    public final PopupStatInfo statInfo;
    public final Action action;
    public DeleteFeedbackCallback feedBackCallback;

    public DeleteFeedbackHelper(FragmentActivity activity, PopupStatInfo statInfo, Action action) {
        this.activity = activity;
        this.statInfo = statInfo;
        this.action = action;
    }

    /** Shows the menu: delete, and pin or unpin as statInfo.topOperate says. */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final int topOperation = statInfo.topOperate ? OPERATE_TOP : OPERATE_CANCEL_TOP;
        String[] items = {"删除", statInfo.topOperate ? "置顶" : "取消置顶"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            confirmDelete();
                        } else {
                            perform(topOperation);
                        }
                    }
                })
                .show();
    }

    void confirmDelete() {
        new AlertDialog.Builder(activity)
                .setMessage("确定删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        perform(OPERATE_DELETE);
                    }
                })
                .show();
    }

    /** Sends one operation to the server. */
    public void perform(final int operation) {
        final Map<String, Object> params = new HashMap<>();
        params.put("contentId", statInfo.contentId);
        params.put("contentType", statInfo.stage);
        if (operation != OPERATE_DELETE) {
            params.put("isTop", operation == OPERATE_TOP);
        }
        if (action != null && action.value != null) {
            params.put("actionValue", action.value);
        }
        final String request = params.toString();
        PopupMenuMonitor.commitRequest(statInfo.scene, statInfo.businessType, statInfo.contentId, request, statInfo.topOperate);
        String api = operation == OPERATE_DELETE ? API_DELETE : API_TOP;
        AppUtils2.callMtop(api, "1.0", params, activity, new MtopCallback() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
                String data = response != null && response.getDataJsonObject() != null
                        ? response.getDataJsonObject().toString() : "";
                PopupMenuMonitor.commitResponse(statInfo.scene, statInfo.businessType, statInfo.contentId, data, statInfo.topOperate);
                if (operation == OPERATE_DELETE) {
                    ToastUtil.showToast(AppContextHolder.context, "删除成功");
                    notifyChanged(statInfo.contentId, 2);
                }
                if (feedBackCallback != null) {
                    feedBackCallback.onResult(true, operation);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                fail(response, request, operation);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                fail(response, request, operation);
            }
        });
    }

    void fail(MtopResponse response, String request, int operation) {
        String code = response == null ? "-1" : response.getRetCode();
        String message = response == null ? "" : response.getRetMsg();
        PopupMenuMonitor.commitFailure(statInfo.scene, statInfo.businessType, statInfo.contentId, code, message, request, "", statInfo.topOperate);
        if (operation == OPERATE_DELETE) {
            DeleteRequest deleteRequest = new DeleteRequest(statInfo, feedBackCallback);
            deleteRequest.onError(message);
        } else {
            DeleteFailureNotifier notifier = new DeleteFailureNotifier(feedBackCallback, operation);
            notifier.onFailure(message);
        }
    }

    /** Tells the app that the content targetId changed (state 2: deleted). */
    public static void notifyChanged(String targetId, int state) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CONTENT_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("targetId", targetId);
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }

    /** A delete failed: the user is told and the callback gets (false, delete). */
    public static void notifyFailure(ResultCallback callback) {
        ToastUtil.showToast(AppContextHolder.context, "删除失败，请稍后再试");
        if (callback != null) {
            callback.onResult(false, OPERATE_DELETE);
        }
    }
}
