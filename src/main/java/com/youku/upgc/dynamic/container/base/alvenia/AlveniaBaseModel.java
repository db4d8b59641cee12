package com.youku.upgc.dynamic.container.base.alvenia;

public class AlveniaBaseModel extends com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel {
    public com.alibaba.fastjson.JSONObject dataJson;
    public app.core.arch.item.ComponentItem pageData;
    public int pageType;
    public int renderMode;
    public com.alibaba.fastjson.JSONObject templateData;
    private android.app.Activity activity;
    public android.app.Activity getActivity() {
        return activity;
    }
    private java.util.Map<String, ?> argsMap;
    public java.util.Map<String, ?> getArgsMap() {
        return argsMap;
    }
    private com.alibaba.fastjson.JSONObject data;
    public com.alibaba.fastjson.JSONObject getData() {
        return data;
    }
    private app.alvenia.action.GaiaXOPHelper opHelper;
    public app.alvenia.action.GaiaXOPHelper getOpHelper() {
        return opHelper;
    }
    private app.alvenia.action.RemoteRenderer renderer;
    public app.alvenia.action.RemoteRenderer getRenderer() {
        return renderer;
    }
    private java.util.Map<String, ?> templateParams;
    public java.util.Map<String, ?> getTemplateParams() {
        return templateParams;
    }
    private Object utParams;
    public Object getUtParams() {
        return utParams;
    }
}
