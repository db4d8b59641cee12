/*
 * Holds the PageHost that AwardPresenter reads to reach the event bus and the fragment; detach
 * nulls it, and onReady and bindView do nothing.
 */
package vip.award.panel;

import android.os.Bundle;
import android.view.View;

import app.vip.mvp.contract.BundleViewCallback;
import vip.ui.base.mvp.BaseModel2;
import app.core.vip.ui.home.main.page.PageHost;

public class AwardHostView extends BaseModel2 implements BundleViewCallback {

    public PageHost host;

    public AwardHostView(PageHost host) {
        this.host = host;
    }

    //退出的时候注意防泄漏
    @Override
    public void detach(){
        host = null;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void bindView(View view, Bundle bundle) {
    }
}
