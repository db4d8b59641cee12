package com.youku.upgc.dynamic.container.base.alvenia;

public class AlveniaBaseModel extends com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel {
    public com.alibaba.fastjson.JSONObject dataJson;
    public Object pageData;
    public int pageType;
    public int renderMode;
    public com.alibaba.fastjson.JSONObject templateData;
    private Object activity;
    public Object getActivity() {
        return activity;
    }
    private Object argsMap;
    public Object getArgsMap() {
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
    private java.util.Map<String, ?> renderer;
    public java.util.Map<String, ?> getRenderer() {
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
