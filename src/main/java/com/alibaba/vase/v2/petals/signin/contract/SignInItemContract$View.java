/*
 * View contract for one sign-in day cell: its title, its size, general data binding, and the
 * checked, today and icon state it shows after a sign-in change.
 */
package com.alibaba.vase.v2.petals.signin.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface SignInItemContract$View<P extends SignInItemContract$Presenter> extends IContract$View<P> {

    void setTitle(String title);

    void updateViews(ComponentItem itemData);

    void setItemSize(int width, int height);

    void updateSignState(boolean isChecked, boolean isToday, String iconUrl);

}
