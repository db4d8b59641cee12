package com.yunos.tvhelper.ui.app.preproj;

public class PreProjHandler {
    public PreProjHandler(Object a0) {
    }
    private com.yunos.tvhelper.ui.app.UiAppDef.DaldalioResult daldalioResult;
    public Object setDaldalioResult(com.yunos.tvhelper.ui.app.UiAppDef.DaldalioResult p0) {
        return null;
    }
}
