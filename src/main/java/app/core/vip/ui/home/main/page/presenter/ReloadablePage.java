/*
 * Component lifecycle contract for a page that can be reloaded.
 */
package app.core.vip.ui.home.main.page.presenter;

import app.vip.mvp.contract.ComponentLifecycle;

/**
 * 具备刷新能力的页面
 *
 */
public interface ReloadablePage extends ComponentLifecycle {
    void reload();
}
