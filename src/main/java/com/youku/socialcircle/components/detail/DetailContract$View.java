package com.youku.socialcircle.components.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.uikit.arch.BaseContract$View;

import java.io.Serializable;

public interface DetailContract$View<P extends DetailContract$Presenter> extends BaseContract$View<P>, Serializable {
    /** The horizontal list of the circle's actors. */
    RecyclerView getActorRecyclerView();
}
