/*
 * Presenter side of the footer contract. It also serves as the click listener for footer views and
 * accepts footer items as string maps, plus a separate listener for the more button.
 */
package com.alibaba.vase.v2.petals.upgccommonfooter.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.util.List;
import java.util.Map;

public interface UPGCCommonFooterContract$Presenter<M extends UPGCCommonFooterContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    void setFooterItems(List<Map<String, String>> list);

    void setMoreClickListener(View.OnClickListener onClickListener);
}
