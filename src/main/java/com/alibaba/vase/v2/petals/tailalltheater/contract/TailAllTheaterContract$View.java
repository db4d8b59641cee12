/*
 * Declares what the theater tail view must accept from its presenter: image, description and
 * title, a favorite label and a favorite state.
 */
package com.alibaba.vase.v2.petals.tailalltheater.contract;

import android.widget.TextView;

import com.youku.arch.v2.view.IContract$View;

public interface TailAllTheaterContract$View<P extends TailAllTheaterContract$Presenter> extends IContract$View<P> {

    void setImageUrl(String str);

    void setDesc(String str);

    void setTitle(String str);

    TextView getFavorView();

    void setFavorState(boolean isFavor);
}
