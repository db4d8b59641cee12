package com.yunos.tvhelper.ui.app.dialog;

/** Names shared by the app's dialogs. */
public final class DlgDef {

    /** The buttons a dialog reports clicks for. */
    public enum DlgBtnId {
        POSITIVE,
        NEGATIVE
    }

    private DlgDef() {
    }
}
