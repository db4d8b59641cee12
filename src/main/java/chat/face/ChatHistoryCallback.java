/*
 * Turns a successful chat-history response into chat list cells and hands them to the chat widget.
 * onCallback reads the data.result array and walks it from the last entry to the first. For each
 * message it asks the shared ChatMsgController for a style, user-info cells, and either face cells
 * or plain text cells. The finished list goes to the controller's listener, which is cast to
 * LiveChatWidget, so that listener must be a LiveChatWidget. A failed response changes nothing.
 */
package chat.face;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFLiveCell;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.style.ChatItemStyle;

import java.util.ArrayList;
import java.util.List;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.live.chat.widget.LiveChatWidget;
import app.live.kit.room.ui.view.chat.ChatMsgController;

public class ChatHistoryCallback implements IRequestCallback {

    public final ChatMsgController controller;

    public ChatHistoryCallback(ChatMsgController controller){
        this.controller = controller;
    }

    //    历史消息回调
    @Override
    public void onCallback(final IResponse mtopResponse) {
        if (mtopResponse.isResponseSuccess()){
            Logger2.log("ChatMsgController", MiscUtils.newBuilder("getChatHistory onFinish: ").append(mtopResponse.getSource()).toString());
            JSONObject ret = (JSONObject) JSON.parseObject(mtopResponse.getSource()).get("data");
            JSONArray result = ret.getJSONArray("result");
            ArrayList<LFLiveCell> historyMsgList = new ArrayList<>();
            if (result != null && result.size()>0){
                // Walks the array backwards, so the last response entry becomes the first cell;
                // with three entries the indices visited are 2, 1, 0.
                for (int i = result.size()-1; i >= 0; i--) {
                    JSONObject msg = result.getJSONObject(i);
                    String content = msg.getString("content");

                    JSONObject data = msg.getJSONObject("data");
                    String faceUrl = data.getString("faceUrl");
                    String nickName = data.getString("nickName");
                    String yid = data.getString("yid");
                    String userLevel = data.getString("userLevel");
                    String anchorLevel = data.getString("anchorLevel");
                    String oms = data.getString("oms");
                    String nl = data.getString("nl");
                    JSONObject extraMap = data.getJSONObject("d");

                    JSONObject extStyle = data.getJSONObject("style");
                    // When the style object or a key is missing, the cell falls back to id "1" and
                    // pi "0".
                    String id = (extStyle != null && extStyle.containsKey("id"))? extStyle.getString("id") : "1";
                    String pi = (extStyle != null && extStyle.containsKey("pi"))? extStyle.getString("pi") : "0";

                    LFLiveCell LFLiveCell = new LFLiveCell();
                    // The style is built before any cells because its nickname and text colors are
                    // passed into the cell builders below.
                    ChatItemStyle chatItemStyle = controller.buildItemStyle(3, LFLiveCell, id, pi);

                    LFLiveCell.extra.put("uid", yid);
                    // A colon is appended to the nickname, so "nick" is shown as "nick:" ahead of
                    // the message.
                    LFLiveCell.cell.addAll(controller.buildUserInfoCells(true, faceUrl, userLevel,
                            anchorLevel, MiscUtils.concat(nickName, ":"), yid, chatItemStyle.getNnTextColor()));

                    // if have face message
                    List<BaseCellItem> faceList = controller.buildFaceCells(extraMap, content, chatItemStyle.getTextColor());
                    // Face cells take precedence; the content is rendered as text cells only when
                    // buildFaceCells returns an empty list, so a message never gets both.
                    if (faceList.size() > 0){
                        LFLiveCell.cell.addAll(faceList);
                    }else {
                        List<BaseCellItem> msgContentList = controller.buildTextCells(content, chatItemStyle.getTextColor());
                        LFLiveCell.cell.addAll(msgContentList);
                    }

                    historyMsgList.add(LFLiveCell);
                }
            }
            // Runs even when result was null or empty, in which case an empty list is passed; with
            // no listener the built cells are dropped.
            if (controller.listener!=null){
                ((LiveChatWidget) controller.listener).addCells(historyMsgList);
            }
        }
    }
}
