/*
 * Holds the state of one praise action and turns a successful request into the new state.
 * PraiseSource reads the ids and types from it to build the request. PraiseObserver calls
 * buildPraiseState, pushes the result to the owning PraiseStore, sends it as a local broadcast and
 * then calls reportResult.
 */
package c.q0.g4.praise.request;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.community.post.domain.model.praise.PraiseResult;
import app.core.community.post.view.widget.PraiseStore;
import app.core.platform.api.config.RemoteConfig;
import app.unic.util.CollectionUtils;

public class PraiseController {
    public int sourceType;
    public String videoId;
    public PraiseStore owner;
    public int contentType;
    public long postId;
    public long unpraiseCount;
    public boolean unpraised;
    public long praiseCount;

    public PraiseController( PraiseStore praiseStore) {
        this.owner = praiseStore;
    }

    /**
     * Every extra is sent as a string, with flags as "1" or "0", and the owner's hash code
     * identifies the sending store.
     */
    public static void sendPraiseBroadcast(PraiseController praiseController, PraiseResult praiseResult) {
        Intent intent = new Intent();
        intent.setAction("com.ali.youku.planet.action.praise.count.change");
        intent.putExtra("postId", String.valueOf(praiseResult.postId));
        intent.putExtra("isPraised", praiseResult.praised ? "1" : "0");
        intent.putExtra("count", String.valueOf(praiseResult.praiseCount));
        intent.putExtra("isUnPraised", praiseResult.unPraised ? "1" : "0");
        intent.putExtra("unPraiseCount", String.valueOf(praiseResult.unPraiseCount));
        intent.putExtra("broadcastViewHashcode", praiseController.owner.hashCode());
        LocalBroadcastManager.getInstance(CollectionUtils.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Assumes the praise succeeded, so praised becomes true and the count rises by one. An
     * existing unpraise is undone: with 5 praises and 2 unpraises while unpraised, the result is 6
     * and 1 with unpraised false.
     */
    public PraiseResult buildPraiseState() {
        PraiseResult praiseResult = new PraiseResult();
        praiseResult.postId = this.postId;
        praiseResult.praised = true;
        praiseResult.praiseCount = this.praiseCount + 1;
        if (this.unpraised) {
            praiseResult.unPraiseCount = this.unpraiseCount - 1;
            praiseResult.unPraised = false;
        } else {
            praiseResult.unPraiseCount = this.unpraiseCount;
            praiseResult.unPraised = this.unpraised;
        }
        return praiseResult;
    }

    public void reportResult(int code, String message) {
        String monitorPraise = RemoteConfig.getConfig("yk_comment_config", "monitorPraise", "1");
        int monitorFlag = 1;
        try {
            monitorFlag = Integer.valueOf(monitorPraise);
        } catch (Exception e) {
            // A malformed config value keeps the default.
        }
    }
}
