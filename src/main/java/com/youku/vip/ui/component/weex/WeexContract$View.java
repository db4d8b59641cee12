/*
 * View contract through which the Weex presenter shows or hides the container, sets its aspect
 * ratio and loads a URL.
 */
package com.youku.vip.ui.component.weex;

import com.youku.arch.v2.view.IContract$View;

public interface WeexContract$View<P extends WeexContract$Presenter> extends IContract$View<P> {
    void hideWeexView();

    void loadUrl(String str);

    void setAspectRatio(float f);

    void showWeexView();
}
