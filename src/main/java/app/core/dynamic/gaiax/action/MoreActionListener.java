package app.core.dynamic.gaiax.action;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

import app.alvenia.action.GaiaXOPHelper;

/**
 * Listens to the more menu of a dynamic card that offers following: when the follow state
 * changes there, the op's data changes (changeData) are merged into the card's data with the new
 * state under "isFollow", so the card shows it.
 */
public class MoreActionListener implements com.alibaba.vase.v2.content.FeedMoreDialog.PresenterCallback {
    public final ActionContext context;
    public final JSONObject args;
    public final String name;
    public final int index;
    public final GaiaX.m_2 nodeContext;
    public final GaiaXOPHelper.ActionCallback callback;

    public MoreActionListener(ActionContext context, JSONObject args, String name, int index, GaiaX.m_2 nodeContext,
            GaiaXOPHelper.ActionCallback callback) {
        this.context = context;
        this.args = args;
        this.name = name;
        this.index = index;
        this.nodeContext = nodeContext;
        this.callback = callback;
    }

    /** The follow state changed in the menu. */
    public void onFollowChanged(boolean followed) {
        JSONObject changeData = args.getJSONObject("changeData");
        if (changeData == null) {
            changeData = new JSONObject();
        }
        changeData.put("isFollow", followed);
        if (context.renderer != null) {
            context.renderer.mergeChangeData(args, changeData);
        }
    }
}
