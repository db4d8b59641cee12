package app.core.dynamic.gaiax.action;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.alvenia.action.GaiaXOPHelper;
import app.core.arch.item.ComponentItem;
import app.core.feed.video.ui.share.ShareActionDispatcher;

/**
 * What a layer action of a dynamic card (more, share, comment, ad feedback) works on: the card's
 * renderer, its item and its rendered view.
 */
public class ActionContext {
    public final GaiaXOPHelper renderer;
    public final ComponentItem item;
    public final View renderView;
    public final ShareActionDispatcher shareDispatcher;

    public ActionContext(GaiaXOPHelper renderer, ComponentItem item, View renderView) {
        this.renderer = renderer;
        this.item = item;
        this.renderView = renderView;
        this.shareDispatcher = new ShareActionDispatcher();
    }

    /**
     * The comment page of the action's params: its "url" (else "schema"), told to open as a
     * drawer (enableDrawer=1) when drawer is set; null when the params name no page.
     */
    public Uri buildCommentUri(JSONObject params, boolean drawer) {
        String url = params.getString("url");
        if (TextUtils.isEmpty(url)) {
            url = params.getString("schema");
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return drawer ? uri.buildUpon().appendQueryParameter("enableDrawer", "1").build() : uri;
    }
}
