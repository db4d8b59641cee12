package com.youku.onepage.service.detail.action;

import app.core.service.base.ServiceComponent;

/**
 * The detail page's action service: a page service (attached to the page, known by this
 * interface's name) that carries out the page's node actions by their type.
 */
public interface DetailActionService extends ActionService, ServiceComponent {
}
