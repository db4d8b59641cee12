package com.alibaba.vasecommon.alvenia.common;

public class AlveNiaCommonPresenter {
    private android.app.Activity activity;
    public android.app.Activity getActivity() {
        return activity;
    }
    private android.content.Context iItem;
    public android.content.Context getIItem() {
        return iItem;
    }
    private Object model;
    public Object getModel() {
        return model;
    }
    private Object pageContext;
    public Object getPageContext() {
        return pageContext;
    }
    private Object service;
    public Object getService() {
        return service;
    }
    private Object view;
    public Object getView() {
        return view;
    }
}
