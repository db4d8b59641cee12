/*
 * Requests one minute of remote danmaku and delivers it through the emitter as a list. fetch
 * builds a request whose listener groups the loaded items through the danmaku host and appends
 * them to the list given at construction. It then posts a two-second timeout on the owner's main
 * handler and sends the request. Either a result or the timeout emits the list, while a request
 * failure emits an error message that names the minute.
 */
package danmaku.animation.plugin;

import app.common.helpers.MiscUtils;
import app.danmaku.util.ListUtils;
import app.danmaku.receiver.DanmakuHost;
import app.danmaku.model.DanmakuGroup;
import app.danmaku.request.DanmakuListRequest;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

public class RemoteDanmakuFetcher implements AsyncTaskHelper.ImageFetcher {

    public final PrayEffectPlugin owner;
    public final int minute;
    /**
     * The caller's list is appended to in place and emitted as is, so any entries it holds before
     * fetch are kept in the result.
     */
    public final List<BaseDanmaku> danmakuList;

    public RemoteDanmakuFetcher(PrayEffectPlugin plugin, int minute, List<BaseDanmaku> danmakuList) {
        owner = plugin;
        this.minute = minute;
        this.danmakuList = danmakuList;
    }

    @Override
    public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // timeout for remote loading danmaku, treat it as fine and deliver latest data, even nothing
                String tag = owner.logTag;
                int min = minute;
                // When time runs out, the list is emitted as it stands, which is empty unless the
                // caller passed entries in.
                emitter.onSuccess(ImageResult.of(danmakuList));
            }
        };
        // compose a danmaku list request for the given minute
        DanmakuListRequest request = new DanmakuListRequest(owner.context, owner.danmakuModel,
                owner.globalContext, new DanmakuListRequest.ResultListener() {

            @Override
            public void onListLoaded(List<DanmakuList.DanmakuItem> list, int rid, int ret, String url, String msg) {
                if (DanmakuCustomEffectPlugin.debug) {
                    String tag = owner.logTag;
                    int size = list != null ? list.size() : 0;
                }
                // remove timeout
                owner.mainHandler.removeCallbacks(timeoutTask);
                boolean failure = true;
                DanmakuHost danmakuHost = owner.danmakuModel.host;
                // group the loaded danmaku into a DanmakuGroup
                if (list != null && !list.isEmpty() && danmakuHost != null) {
                    // Grouping uses the same minute the request asked for; a null group, no groups
                    // or a zero count leaves failure set.
                    DanmakuGroup danmakuGroup = danmakuHost.groupDanmakus(list, minute);
                    if (danmakuGroup != null && danmakuGroup.groups != null && danmakuGroup.count != 0) {
                        failure = false;
                        for (int idx = 0; idx < danmakuGroup.groups.size(); idx++) {
                            List<BaseDanmaku> groupList = danmakuGroup.groups.valueAt(idx);
                            if (groupList == null || groupList.isEmpty()) continue;
                            danmakuList.addAll(groupList);
                        }
                    }
                    if (!failure) {
                        emitter.onSuccess(ImageResult.of(danmakuList));
                        return;
                    }
                }
                // deliver success event, even if nothing could be grouped
                String tag = owner.logTag;
                // Null, empty or ungroupable results and a missing host all reach this point and
                // still emit success with the unchanged list.
                emitter.onSuccess(ImageResult.of(danmakuList));
            }

            @Override
            public void onListFailed(int errorCode, String msg, int requestId, int retCode, String url, String detail) {
                if (DanmakuCustomEffectPlugin.debug) {
                    String tag = owner.logTag;
                    int min = minute;
                }
                // remove timeout
                owner.mainHandler.removeCallbacks(timeoutTask);
                // The failure value is text of the form "min:3 " followed by the listener's
                // message, built from the requested minute.
                emitter.onFailure(ImageResult.of(
                        MiscUtils.newStringBuilder("min:").append(minute).append(" ").append(msg).toString()));
            }
        });
        String url = ListUtils.buildKey(owner.globalContext.getUploadTitle(), minute);
        // deliver what is there if loading takes longer than two seconds
        owner.mainHandler.postDelayed(timeoutTask, 2000);
        // request minute section danmaku list
        request.requestDanmakuList(minute, 1, null, url);
    }
}
