package app.detail.halfscreen.playlist;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import cms.callback.ResponseListener;

/**
 * Puts a load-more page into the play list: the page's items go after the list (footer pull) or
 * before it (header pull), its session becomes the session of the next load in that direction and
 * its "more" flag the list's. The card's loading state is reset whatever the outcome.
 */
public class LoadMoreCallback implements ResponseListener {
    public final PlayListHalfScreenCard card;
    public final boolean isFooter;

    public LoadMoreCallback(PlayListHalfScreenCard card, boolean isFooter) {
        this.card = card;
        this.isFooter = isFooter;
    }

    @Override
    public void onResponse(IResponse response) {
        final ModuleComponent cardData = card.cardData;
        if (response != null && response.isSuccess() && cardData != null) {
            try {
                JSONObject data = response.getJsonObject().getJSONObject("data").getJSONObject("2019030100")
                        .getJSONObject("data");
                final Node node = data == null ? null : DebugModule.parseNodeFromJson(data);
                if (node != null) {
                    final String session = node.getData() != null ? node.getData().getString("session") : null;
                    final boolean more = data.getBooleanValue("more");
                    cardData.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            addPage(cardData, node, session, more);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        card.onLoadFinished(isFooter);
    }

    private void addPage(ModuleComponent cardData, Node node, String session, boolean more) {
        if (isFooter) {
            card.nextSession = session;
            if (card.listValue != null) {
                card.listValue.setMore(more);
            }
        } else {
            card.moreSession = session;
        }
        List<Node> children = node.getChildren();
        if (children == null) {
            return;
        }
        int index = isFooter ? cardData.getItems().size() : 0;
        for (Node child : children) {
            try {
                ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(cardData.getPageContext());
                info.type = child.getType();
                info.node = child;
                ComponentItem item = cardData.createItem(info);
                if (item != null) {
                    cardData.addItem(index++, item, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (card.adapter != null) {
            card.adapter.setDataList2(cardData.getItems());
            card.adapter.notifyDataSetChanged();
        }
    }
}
