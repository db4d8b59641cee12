/*
 * Gates VipPageRefreshPresenter's broadcast handling; when false, received broadcasts are ignored.
 */
package vip.home.page.refresh;

import app.client.vip.ui.arch.ArchPageBase;

/**
 * 换肤效果下的个性化状态
 */
public interface SkinChannelState extends ArchPageBase {
    boolean isSkinAllowed();
}
