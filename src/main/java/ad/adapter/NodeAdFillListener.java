/*
 * Receives the result of the ad request that AdNodeQueue sends and fills its pending ad cards. The
 * AdvItems are paired with pending nodes in queue order. Each card's data is cut down to a fixed
 * key set, the ad is put into it, and its poster, uploader and stream fields are overwritten from
 * the ad. Filled nodes are appended to the shared filled queue. On failure the pending nodes are
 * simply cleared.
 */
package ad.adapter;

import android.view.View;

import ad.callback.AdLoadListener;
import c.q0.g4.util.AppUtils2;
import app.ad.negfeedback.JsonWrapper;
import app.ad.util3.OneAdLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NodeAdFillListener implements AdLoadListener {
    public final AdNodeQueue owner;
    public final ArrayDeque<AdNodeQueue.AdNode> pendingNodes;
    public final ArrayDeque<AdNodeQueue.AdNode> filledNodes;

    public NodeAdFillListener(AdNodeQueue owner, ArrayDeque<AdNodeQueue.AdNode> pendingNodes,
                              ArrayDeque<AdNodeQueue.AdNode> filledNodes) {
        this.owner = owner;
        this.pendingNodes = pendingNodes;
        this.filledNodes = filledNodes;
    }


    @Override
    public void onAdGetFailed() {
        boolean debugEnabled = OneAdLog.debugEnabled;
        // The pending nodes are dropped and nothing is added to the filled queue.
        pendingNodes.clear();
    }

    @Override
    public void onAdGetSucceed(View adView, float ratio) {
        // The AdvInfo is read from the view's tag_advinfo tag. A missing or wrong-typed tag, or an
        // AdvInfo without items, is treated as a failure.
        if(!(adView.getTag(R.id.tag_advinfo) instanceof AdvInfo)){
            onAdGetFailed();
            return;
        }
        AdvInfo advInfo = (AdvInfo) adView.getTag(R.id.tag_advinfo);
        if(!AdUtils.hasAdItems(advInfo)){
            onAdGetFailed();
            return;
        }
        for(AdvItem adItem : advInfo.getAdvItemList()){
            // Ads and nodes are paired in order. Extra ads are skipped, and nodes left without an
            // ad stay in pendingNodes. Because AdNodeQueue queues the last card on the page first,
            // the first ad fills that card.
            AdNodeQueue.AdNode adNode = pendingNodes.pollFirst();
            if(adNode == null){
                continue;
            }
            adNode.advItem = adItem;

            // Keep only the card fields the ad layout uses and fill them from the ad
            JSONObject cardNode = adNode.node;
            if(cardNode != null && adNode.advItem != null){
                JSONObject card = AppUtils2.findNodeAtLevel(cardNode, 3);
                if(card != null){
                    JSONObject data = card.getJSONObject("data");
                    if(data != null){
                        List<String> keptKeys = Arrays.asList("@primary", "action", "commentScroll", "extend",
                                "like", "mark", "player", "poster", "preview", "uploader");
                        // The keys are copied before iterating so that removing entries does not
                        // disturb the loop over the key set.
                        for(String key : new ArrayList<>(data.keySet())){
                            if(!keptKeys.contains(key)){
                                data.remove(key);
                            }
                        }
                        // The whole AdvItem is stored under "ad" as a JSON tree beside the kept
                        // fields.
                        data.put("ad", JSON.toJSON(adNode.advItem));
                    }
                    JSONObject poster = new JsonWrapper(card, true).getChild("data")
                            .getTyped("poster", JSONObject.class);
                    if(poster != null){
                        poster.put("img", adNode.advItem.getBackupResUrl());
                    }
                    JSONObject uploader = new JsonWrapper(card, true).getChild("data")
                            .getTyped("uploader", JSONObject.class);
                    if(uploader != null){
                        uploader.clear();
                        uploader.put("icon", adNode.advItem.getAdLogo());
                        uploader.put("name", adNode.advItem.getTitle());
                    }
                    // Only cards that have data.player.upsStream get the stream URL and length.
                    JSONObject upsStream = new JsonWrapper(card, true).getChild("data").getChild("player")
                            .getTyped("upsStream", JSONObject.class);
                    if(upsStream != null){
                        upsStream.put("cdnUrl", adNode.advItem.getResUrl());
                        // The duration is multiplied by 1000 for milliSeconds, e.g. 15 gives
                        // 15000.
                        upsStream.put("milliSeconds", adNode.advItem.getDuration() * 1000);
                    }
                }
            }
            filledNodes.addLast(adNode);
        }
    }
}
