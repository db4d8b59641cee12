package app.seltenex.weex.util.pandora;

import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.model.PandoraType;

import app.common.bridge.PandoraResult;

/**
 * Messages a page shown in a half-screen page container sends to its host: close, the navigation
 * bar's and its items' visibility, a new title, and any other message. Each may answer the page
 * (null: no answer).
 */
public interface PandoraCallback {
    PandoraResult onClose(PandoraType pandoraType, JSONObject jsonObject);

    PandoraResult onNavigationBar(PandoraType pandoraType, JSONObject jsonObject);

    PandoraResult onMessage(PandoraType pandoraType, JSONObject jsonObject);

    PandoraResult onTitle(PandoraType pandoraType, JSONObject jsonObject);

    PandoraResult onItemVisibility(PandoraType pandoraType, JSONObject jsonObject);
}
