/*
 * Abstract base for the history home page tab fragments; subclasses must implement edit-mode
 * switching and select-all.
 */
package com.youku.android.youkuhistory.fragment;

import androidx.fragment.app.Fragment;

/**
 * 历史首页下各个tab Fragment抽象类
 */
public abstract class HistoryGenericFragment extends Fragment {

    public abstract void setEditMode(boolean editable, boolean isFromClickEdit);
    public abstract void setAllSelected(boolean allSelected);

}
