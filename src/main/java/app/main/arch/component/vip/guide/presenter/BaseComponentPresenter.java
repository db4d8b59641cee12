package app.main.arch.component.vip.guide.presenter;

import app.main.detail.centerplugin.ComponentBaseView;

/**
 * A center plugin presenter built from a page component (the vip guide); the detail page keeps it
 * apart from the other center plugins, refreshing it only while it is the current one.
 */
public abstract class BaseComponentPresenter extends ComponentBaseView {
}
