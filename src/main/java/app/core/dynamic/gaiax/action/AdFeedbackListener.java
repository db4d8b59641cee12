package app.core.dynamic.gaiax.action;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;
import com.youku.gaiax.GaiaX;

import app.alvenia.action.GaiaXOPHelper;
import app.main.feed.common.util.FeedUtils;

/**
 * The ad card's "not interested" answer: the op's data changes (changeData), if any, are merged
 * into the card's data, and the card is taken out of the list.
 */
public class AdFeedbackListener implements FeedAdDislikeDialog.DislikeListener {
    public final ActionContext context;
    public final JSONObject args;
    public final String name;
    public final int index;
    public final GaiaX.m_2 nodeContext;
    public final GaiaXOPHelper.ActionCallback callback;

    public AdFeedbackListener(ActionContext context, JSONObject args, String name, int index, GaiaX.m_2 nodeContext,
            GaiaXOPHelper.ActionCallback callback) {
        this.context = context;
        this.args = args;
        this.name = name;
        this.index = index;
        this.nodeContext = nodeContext;
        this.callback = callback;
    }

    @Override
    public void onDislike() {
        JSONObject changeData = args != null ? args.getJSONObject("changeData") : null;
        if (context.renderer != null && changeData != null) {
            context.renderer.mergeChangeData(args, changeData);
        }
        if (context.item != null) {
            FeedUtils.removeComponent(context.item.getComponent());
        }
    }
}
