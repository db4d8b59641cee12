/*
 * Presenter that reloads the recommend card in place. A tap in the view calls doRefreshItem, which
 * reads the chat page info stored in the page context map under "chatPageInfo", requests chat data
 * for its chatId and hands the reply to handleResponse. handleResponse walks data.data.dataNodes
 * on the DOM thread and passes the first child node of type 1155 in each entry to updateItems.
 * updateItems rebuilds the component's items and notifies the adapter on the UI thread. initView
 * reads the same page info to skin the view.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.component;

import android.os.Handler;
import android.view.View;

import app.log3.Logger2;
import common.collection.ListUtils;
import app.search.sdk.chat.page.load.ChatApiClient;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ChatComponentRecommendCardP extends BaseCardRVContainerP {

    /**
     * Set in initView from the page context map; stays null when no ChatPageInfoValue is stored
     * there, and updateSkin then does nothing.
     */
    private ChatPageInfoValue mChatPageInfo;

    public ChatComponentRecommendCardP(String pageName, String cardXName, View view, IService service, String engine) {
        super(pageName, cardXName, view, service, engine);
    }

    /**
     * 刷新
     */
    public void doRefreshItem() {
        try {
            // If the entry under this key is missing or is not a ChatPageInfoValue, no request is
            // sent and the card keeps its current items.
            Object object = getIItem().getPageContext().getConcurrentMap().get("chatPageInfo");
            if (object instanceof ChatPageInfoValue) {
                ChatPageInfoValue chatPageInfoValue = (ChatPageInfoValue) object;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("chatId", chatPageInfoValue.getChatId());
                // The reply goes straight to handleResponse, which does the parsing and the view
                // updates on the page's own threads.
                ChatApiClient.Holder.INSTANCE.requestChat(hashMap, new ResponseListener() {
                    @Override
                    public void onResponse(IResponse response) {
                        handleResponse(response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(IResponse iResponse) {
        // The card may have been unbound while the request was running; without an item there is
        // no page context to schedule work on, so nothing is parsed and no event is posted.
        if (getIItem() == null) return;
        getIItem().getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject originJSONObject = iResponse.getJsonObject();
                    // The payload is nested three levels deep (data, then data, then dataNodes); a
                    // missing level or an empty array ends parsing without touching the card.
                    if (!originJSONObject.containsKey("data")) return;
                    JSONObject outJSONObject = originJSONObject.getJSONObject("data");
                    if (null == outJSONObject || !outJSONObject.containsKey("data")) return;
                    JSONObject innerJSONObject = outJSONObject.getJSONObject("data");
                    if (null == innerJSONObject || !innerJSONObject.containsKey("dataNodes")) return;
                    JSONArray dataNodesJSONArray = innerJSONObject.getJSONArray("dataNodes");
                    if (null == dataNodesJSONArray || dataNodesJSONArray.size() <= 0) return;
                    for (int i = 0; i < dataNodesJSONArray.size(); i++) {
                        JSONObject dataNodeJSONObject = dataNodesJSONArray.getJSONObject(i);
                        Node dataNode = DebugModule.parseNodeFromJson(dataNodeJSONObject);
                        // An entry whose node tree has no children ends the whole run, so the
                        // entries after it are not examined.
                        if (ListUtils.isEmpty(dataNode.getChildren())) return;
                        for (Node node : dataNode.getChildren()) {
                            // The break keeps only the first matching child of an entry, but a
                            // later entry can call updateItems again and replace those items.
                            if (node.getType() == 1155) {
                                updateItems(node);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(e.getMessage());
                }
            }
        });
        // Posted whether or not parsing found a matching node.
        getIItem().getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created inside the UI-thread task, so the event is posted on that
                // thread's looper 1000 ms later; by then the item or its context may be gone,
                // which the checks below cover.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getIItem() == null || getIItem().getPageContext() == null || getIItem().getPageContext().getEventBus() == null) {
                            return;
                        }
                        getIItem().getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                    }
                }, 1000);
            }
        });
    }

    private void updateItems(Node node) {
        try {
            if (null == node) return;
            // A node with no children returns here, so the current items stay in place instead of
            // being cleared.
            if (node.getChildren().size() <= 0) {
                return;
            }
            // Order matters: old items are cleared, properties are reloaded from the node, and new
            // items are built from it. Only after that is the adapter's count set to the new child
            // count.
            if (getIItem().getComponent() != null) {
                getIItem().getComponent().clearItems();
                getIItem().getComponent().initProperties(node);
                getIItem().getComponent().createItems();
                getIItem().getComponent().getInnerAdapter().setItemCount(getIItem().getComponent().getChildCount());
                // This method runs inside the DOM-thread task, so the adapter is notified on the
                // UI thread; the range covers positions 0 up to the new child count.
                getIItem().getComponent().getPageContext().runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getIItem().getComponent().getInnerAdapter().notifyItemRangeChanged(0, getIItem().getComponent().getChildCount());
                        } catch (Exception e) {
                            Logger2.logErrorWithTag(CardBasePresenter.TAG, e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

    @Override
    public void initView(ComponentItem componentItem) {
        // Base initialization runs first; then the shared page info is read and the skin applied.
        super.initView(componentItem);
        try {
            Object object = componentItem.getPageContext().getConcurrentMap().get("chatPageInfo");
            if (object instanceof ChatPageInfoValue) {
                mChatPageInfo = (ChatPageInfoValue) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The skin is applied only when mView is this card's view type; a null mChatPageInfo makes
        // updateSkin return at once.
        IContract$View view = this.mView;
        if (view instanceof ChatComponentRecommendCardV) {
            ((ChatComponentRecommendCardV) view).updateSkin(mChatPageInfo);
        }
    }
}
