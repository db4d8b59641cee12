package com.youku.uikit.utils;

/** Receives the ActionEvents a view reports. */
public interface ActionListener {
    void onAction(ActionEvent event);
}
