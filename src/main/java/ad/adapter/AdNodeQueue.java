/*
 * Splits a page's card list into content cards and ad placeholder cards, then requests enough ads
 * to fill the placeholders. initNodes removes each card whose level-3 data has adCard set to 1,
 * and wraps it in an AdNode that records the ids of the cards next to it. When a context is given,
 * those nodes become the pending list of a NodeAdFillListener. The listener fills them from the ad
 * response and appends them to cachedNodes.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ad.banner.controller.BannerAdManager;
import app.ad.negfeedback.JsonWrapper;
import app.ad.util3.OneAdLog;
import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.oneadsdk.model.AdvItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public class AdNodeQueue {
    public ArrayDeque<AdNode> adNodes = new ArrayDeque<>();
    public ArrayDeque<AdNode> cachedNodes = new ArrayDeque<>();


    /**
     * Both queues are replaced before parsing, so nodes from an earlier call are dropped; a null
     * pageBody returns first and keeps them. A listener from an earlier request still writes into
     * the old cachedNodes deque.
     */
    public void initNodes(Context context, JSONObject pageBody) {
        if(pageBody == null){
            return;
        }
        adNodes = new ArrayDeque<>();
        cachedNodes = new ArrayDeque<>();
        JSONArray nodes = pageBody.getJSONArray("nodes");
        if(nodes == null){
            return;
        }
        HashMap extInfoParams = null;
        ArrayList<Integer> adCardIndex = new ArrayList<>();

        if(!nodes.isEmpty()){
            for (int i = 0; i < nodes.size() ; i++) {
                JSONObject node = AppUtils2.findNodeAtLevel(nodes.getJSONObject(i), 3);
                Object isAdValue = new JsonWrapper(node, true).getChild("data")
                        .getValue("adCard");
                // Only an Integer 1 matches; a string "1" or a Long does not.
                if(Integer.valueOf(1).equals(isAdValue)){
                    adCardIndex.add(i);
                }

                // Only the first non-empty adCardInfo is used; if it fails to parse, the map stays
                // null and later cards are tried.
                if(extInfoParams == null){
                    String extInfoStr = new JsonWrapper(node, true).getChild("data")
                            .getTyped("adCardInfo", String.class);
                    if(!TextUtils.isEmpty(extInfoStr)){
                        try{
                            extInfoParams = JSON.parseObject(extInfoStr, HashMap.class);
                        }catch (Exception e){
                            boolean debugEnabled = OneAdLog.debugEnabled;
                            if(debugEnabled) Log.d("AdNodeQueue", Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
        // Walking from the end keeps earlier indices valid after each removal. Neighbours come
        // from the list as it now stands. With ad cards at 2 and 3, card 3 records ad card 2 as
        // previous, and card 2 records the old card 4 as next. adNodes ends up holding the last ad
        // on the page first.
        for (int i = adCardIndex.size()-1; i >=0 ; i--) {
            int index = adCardIndex.get(i);
            int beforeCardIndex = index-1;
            int nextCardIndex = index+1;
            if(index>=nodes.size()){
                continue;
            }
            JSONObject card = nodes.getJSONObject(index);
            JSONObject beforeCard = (beforeCardIndex>=0&&beforeCardIndex<nodes.size())
                    ? nodes.getJSONObject(beforeCardIndex) : null;
            JSONObject nextCard = (nextCardIndex>=0&&nextCardIndex<nodes.size())
                    ? nodes.getJSONObject(nextCardIndex) : null;
            // The ad node remembers the ids of the cards around it
            AdNode adNode;
            if(card == null){
                adNode = null;
            }else{
                adNode = new AdNode();
                adNode.node = card;
                // Ids stay 0 when there is no neighbour or it has no id; they are read from the
                // top-level node, not the level-3 one.
                if(beforeCard != null && beforeCard.getLong("id") != null){
                    adNode.prevNodeId = beforeCard.getLong("id");
                }
                if(nextCard != null && nextCard.getLong("id") != null){
                    adNode.nextNodeId = nextCard.getLong("id");
                }
            }
            if(adNode != null){
                if(adNodes == null){
                    adNodes = new ArrayDeque<>();
                }
                adNodes.addLast(adNode);
            }
            // Removing the card from the nodes array leaves it holding only content cards.
            nodes.remove(index);
        }

        // Values become strings, e.g. 5 becomes "5"; putting on an existing key only replaces the
        // value, so the keySet loop is unaffected.
        if(extInfoParams != null){
            for (Object key: extInfoParams.keySet()) {
                Object value = extInfoParams.get(key);
                if(!(value instanceof String)){
                    extInfoParams.put(key, String.valueOf(value));
                }
            }
        }

        String screenNumStr = "1";
        if(!TextUtils.isEmpty(screenNum) && TextUtils.isDigitsOnly(screenNum)){
            screenNumStr = screenNum;
        }
        // Without a context, the nodes stay in adNodes and no request is sent. Otherwise they move
        // to pendingNodes and adNodes is emptied. reqnum asks for one ad per node, e.g. "3" for
        // three cards.
        if(context != null){
            ArrayDeque<AdNode> pendingNodes = adNodes!=null ? adNodes : new ArrayDeque<>();
            adNodes = new ArrayDeque<>();
            if(pendingNodes.size()>0){
                String reqnum = String.valueOf(pendingNodes.size());
                BannerAdManager bannerAdManager = new BannerAdManager(context);
                HashMap parms = MiscUtils.hashMapOf("reqnum", reqnum, "screennum", screenNumStr);
                bannerAdManager.requestParams.put("addRequestParams", parms);
                bannerAdManager.requestParams.put("addExtInfoParams", extInfoParams);
                bannerAdManager.getAd2(null, null, 22025, new NodeAdFillListener(this, pendingNodes, cachedNodes));
            }
        }
    }

    public String screenNum = "1";

    public static class AdNode {
        public long nextNodeId;
        public long prevNodeId;
        public AdvItem advItem;
        public JSONObject node;
    }

}
