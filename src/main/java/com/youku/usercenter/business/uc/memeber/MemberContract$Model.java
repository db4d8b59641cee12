/*
 * Read-only contract through which the member card's presenter and view get display text, image,
 * colors, click action and the activation values token, from and needReissue.
 */
package com.youku.usercenter.business.uc.memeber;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

/**
 *  会员通用Model
 */
public interface MemberContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getTitle();

    String getInfoImage();

    String getInfoText();

    int getRightDarkBgColor();

    int getRightBgColor();

    Action getAction();

    String getToken();

    String getFrom();

    String getNeedReissue();

}
