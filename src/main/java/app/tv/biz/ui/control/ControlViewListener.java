package app.tv.biz.ui.control;

import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelView;

/** Told when the control panel opened for a projection has built its control view. */
public interface ControlViewListener {
    void onReady(ControlPanelView view);
}
