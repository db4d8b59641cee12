/*
 * Receives the hot-word config response and, on success, posts to the presenter's root layout. The
 * posted block publishes the data.result object on the renderer's hotword channel and hands a
 * parsed LFHotWordsModel to LiveChatWidget.showHotWords. Nothing happens when the root layout or
 * response is null, or when the response failed.
 */
package app.live.chat.widget;

import app.media.live.widget.plugin.ChannelMessenger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFHotWordsModel;

public class HotWordsCallback implements IRequestCallback {
    public final LiveChatWidget presenter;
    public HotWordsCallback(final LiveChatWidget presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onCallback(final IResponse response) {
        if (presenter.rootLayout != null && response != null) {
            if (response.isResponseSuccess()) {
                // Posting runs the block on the layout's UI thread, where the renderer update and
                // the hot-word display take place.
                presenter.rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing data or result object makes getJSONObject return null, so the
                        // next call throws; the catch drops such responses without any display.
                        try {
                            JSONObject json = JSON.parseObject(response.getSource());
                            JSON json2 = json.getJSONObject("data").getJSONObject("result");
                            ChannelMessenger renderer = presenter.renderer;
                            if (renderer != null) {
                                renderer.setData("mtop.youku.live.lf.hotword.config.get", json2);
                            }
                            final LFHotWordsModel result = JSON.parseObject(json2.toJSONString(), LFHotWordsModel.class);
                            LiveChatWidget.showHotWords(presenter, result);
                        } catch (Exception ex) {
                            // malformed responses are ignored
                        }
                    }
                });
            }
        }
    }
}
