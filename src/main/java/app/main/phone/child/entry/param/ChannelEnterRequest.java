package app.main.phone.child.entry.param;

import app.child.callback.SimpleCallback;

import com.youku.arch.pom.base.ReportExtend;

/** How the child channel was entered, for the baby-info dialogs: skipPrompt goes straight to editing. */
public class ChannelEnterRequest {
    public boolean skipPrompt;

    /** Where the dialog was opened from, e.g. "enrance_channel_age". */
    public String source;
    /** Told when the dialog is closed. */
    public PopupDismissListener dismissListener;
    /** Whether the page refreshes itself after an edit; a caller with its own callback turns it off. */
    public boolean autoRefresh = true;
    /** With the callback: refresh only the module that opened the dialog instead of the page. */
    public boolean refreshModule;
    /** Told when the dialog flow is over. */
    public SimpleCallback callback;
    /** Tracking of the card that opened the dialog. */
    public ReportExtend report;
    /** Render position of the component that opened the dialog; -1 when unknown. */
    public int position = -1;
    /** The server extra of the popup config that opened the dialog, or null. */
    public com.youku.phone.child.guide.dto.ChildPopupExtra extra;

    /** Hears that the dialog went away. */
    public interface PopupDismissListener {
        void onDismiss();
    }

    public ChannelEnterRequest() {
    }

    public ChannelEnterRequest(String source) {
        this.source = source;
    }

    public ChannelEnterRequest(String source, PopupDismissListener dismissListener) {
        this.source = source;
        this.dismissListener = dismissListener;
    }

    public void setReport(ReportExtend report) {
        this.report = report;
    }
}
