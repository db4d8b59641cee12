/*
 * View side of the PhoneSceneD contract: setters for icon, image, coloured text and a two-colour
 * title background.
 */
package com.alibaba.vase.v2.petals.phonescened.contract;

import com.youku.arch.v2.view.IContract$View;

public interface PhoneSceneDContract$View<P extends PhoneSceneDContract$Presenter> extends IContract$View<P> {
    void setIcon(String str);

    void setImage(String str);

    void setTextAndColor(String str, String str2);

    void setTitleBackground(String str, String str2);
}
