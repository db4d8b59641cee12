/*
 * Member card view contract: the presenter gets a Context for its dialog and calls updateView to
 * redraw.
 */
package com.youku.usercenter.business.uc.memeber;

import android.content.Context;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public interface MemberContract$View<P extends IContract$Presenter> extends IContract$View<P> {

    Context getContext();

    void updateView();

}
