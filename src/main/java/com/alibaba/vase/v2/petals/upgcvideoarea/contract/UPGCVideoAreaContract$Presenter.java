/*
 * Declares the video area card's presenter, which also acts as a click listener for the card and
 * accepts topic updates as a list of string-keyed maps.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.util.List;
import java.util.Map;

public interface UPGCVideoAreaContract$Presenter<M extends UPGCVideoAreaContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    void updateTopics(List<Map<String, String>> list);
}
