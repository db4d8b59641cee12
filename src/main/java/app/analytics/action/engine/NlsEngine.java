package app.analytics.action.engine;

import android.text.TextUtils;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.NodeStore;
import app.velsaro.track.task.TrackExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import velsaro.config.VelsaRoConfig;

/**
 * The behaviour engine's bridge to the user-action track: it remembers the last tapped node of each
 * page (fed by QualityAdapter) and records page leaves as "leave" nodes, with the stay since the
 * page's enter time and the page's last tap.
 */
public class NlsEngine {
    public static final class Holder {
        public static final NlsEngine INSTANCE = new NlsEngine();
    }

    /** The last node tapped on each page, by the node's bizId. */
    public final Map<String, BaseNode> lastTapNodes = new ConcurrentHashMap<>();

    /** Called with each tap node the track builds. */
    public void onTapNode(BaseNode node) {
        if (node != null && !TextUtils.isEmpty(node.bizId)) {
            lastTapNodes.put(node.bizId, node);
        }
    }

    /**
     * Records leaving the page bizId/pageUri that was entered at enterTime (a Long of epoch ms, as
     * given to trackPv); tappedView is not kept.
     */
    public void trackPageLeave(final String bizId, final String pageUri, final Object tappedView, final Object enterTime,
                               final String... params) {
        if (UserActionTrack.isTrackingDisabled()) {
            return;
        }
        final long leaveTime = System.currentTimeMillis();
        TrackExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (!VelsaRoConfig.isActive()) {
                    return;
                }
                BaseNode node = new BaseNode();
                node.bizId = bizId;
                node.pageName = pageUri;
                node.scene = bizId;
                node.actionType = "leave";
                node.pageInfo = NodeStore.getPageInfo(bizId);
                node.startTime = enterTime instanceof Number ? ((Number) enterTime).longValue() : leaveTime;
                node.endTime = leaveTime;
                node.stayDuration = node.endTime - node.startTime;
                node.duration = node.stayDuration;
                node.fillParams(params);
                BaseNode lastTap = bizId != null ? lastTapNodes.remove(bizId) : null;
                if (lastTap != null && lastTap.elementId != null) {
                    node.extras.put("lastTap", lastTap.elementId);
                }
                node.seqId = node.genSeqId();
                if (node.seqId > 0) {
                    NodeStore.storeBaseNode(node);
                    UserActionTrack.processExposeViews(false, bizId, String.valueOf(node.seqId), "leave");
                }
            }
        }, bizId, "leave", pageUri);
    }
}
