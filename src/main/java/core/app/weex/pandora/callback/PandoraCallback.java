package core.app.weex.pandora.callback;

import c.a.b.d_2;

import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.model.PandoraType;

/**
 * Messages a page shown in a page container sends to its host: a new title, a request to close,
 * title bar changes, and a link to open in a web view. Each may answer the page (null: no answer).
 */
public interface PandoraCallback {
    d_2 onSetTitle(PandoraType type, JSONObject msg);

    d_2 onClose(PandoraType type, JSONObject msg);

    d_2 onTitleBarClose(PandoraType type, JSONObject msg);

    d_2 onOpenWebView(PandoraType type, JSONObject msg);

    d_2 onTitleBarConfig(PandoraType type, JSONObject msg);
}
