/*
 * Declares the header presenter, which doubles as the click listener for its view and takes a
 * listener for the whole rendered item plus a list of tracker argument maps.
 */
package com.alibaba.vase.v2.petals.upgccommonheader.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.util.List;
import java.util.Map;

public interface UPGCCommonHeaderContract$Presenter< M extends UPGCCommonHeaderContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {

    void setRenderClickListener(View.OnClickListener listener);

    void setTrackerArgs(List<Map<String, String>> trackerArgs);

}
