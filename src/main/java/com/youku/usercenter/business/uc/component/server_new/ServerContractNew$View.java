/*
 * View contract filled by the service entry presenter: image with alt text, title, badge text with
 * its key, and the title view.
 */
package com.youku.usercenter.business.uc.component.server_new;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface ServerContractNew$View<P extends ServerContractNew$Presenter> extends IContract$View<P> {

    void bindImage(String imgUrl, String imgAlt);

    void setTitle(String title);

    View getTitleView();

    void setMarkText(String markText, String iconKey);

}
