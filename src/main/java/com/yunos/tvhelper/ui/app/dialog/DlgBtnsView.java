package com.yunos.tvhelper.ui.app.dialog;

import java.util.EnumMap;

/** A dialog's buttons: label and click data per button, and which one is the default. */
public class DlgBtnsView {
    public final EnumMap<DlgDef.DlgBtnId, String> labels = new EnumMap<>(DlgDef.DlgBtnId.class);
    public final EnumMap<DlgDef.DlgBtnId, Object> datas = new EnumMap<>(DlgDef.DlgBtnId.class);
    public DlgDef.DlgBtnId defaultBtn;
    public boolean shown;

    public void clear() {
        labels.clear();
        datas.clear();
        defaultBtn = null;
    }

    public void showBtns(boolean show) {
        shown = show;
    }

    /** Adds (or relabels) a button; data goes back to the listener on its click. */
    public void setBtn(DlgDef.DlgBtnId id, String label, Object data) {
        labels.put(id, label);
        datas.put(id, data);
    }

    public void setDefaultBtn(DlgDef.DlgBtnId id) {
        defaultBtn = id;
    }
}
