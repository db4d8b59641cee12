/*
 * Data that one sign-in day cell reads: whether it is checked and whether it is today, its title,
 * icon and action, and the item count. markChecked records a successful sign-in.
 */
package com.alibaba.vase.v2.petals.signin.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface SignInItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    public boolean isChecked();

    public boolean isToday();

    public void markChecked();

    public String getTitle();

    public String getIconUrl();

    public int getItemCount();

    public Action getAction();

}
