package sdk.host.ad.ui.web;

/** Told when the half-screen ad web page asks to be closed. */
public interface HalfScreenCloseListener {
    void onClose();
}
