package com.youku.planet.input.plugin.showpanel;

import android.widget.EditText;

import app.common.planet.input.InputConfig;
import app.common.planet.input.QualityAdapter;

import java.util.Map;

/**
 * The text part of the comment input (the edit field, and the title field in title mode): it
 * reports the characters left and edit-mode switches to the input.
 */
public interface IShowPanelPlugin extends QualityAdapter {

    android.view.View getPanelView();

    EditText getEditText();

    void setConfig(InputConfig config);

    void setOnEditTextChangeListener(EditTextCallback callback);

    void updateData(Map<String, Object> data);

    void updateStyle();

    void reset();

    /** What the text part tells the input. */
    interface EditTextCallback {
        /** count: characters still allowed. Returns whether the change was consumed. */
        boolean onTextCountChanged(int count);

        /** editMode 1 content, 2 title; editText is the field now edited. */
        void onEditModeChanged(int editMode, EditText editText);
    }
}
