package vip.home.page.refresh;

import app.core.vip.mvp.contract.ArchPageBase;

/**
 * 换肤效果下的个性化状态
 */
public interface SkinChannelState extends ArchPageBase {
    /**
     * Returning false makes VipPageRefreshPresenter ignore every broadcast it receives.
     */
    boolean isSkinAllowed();
}
