/*
 * Model side of the PhoneSceneD contract: supplies the item's action, image and icon URLs, text
 * colour and title gradient colours, and a subtitle fitted to a given context.
 */
package com.alibaba.vase.v2.petals.phonescened.contract;

import android.content.Context;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface PhoneSceneDContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getEllipsizedSubtitle(Context context);

    String getIcon();

    String getImageUrl();

    String getTextColor();

    String getTitleBgFromColor();

    String getTitleBgToColor();
}
