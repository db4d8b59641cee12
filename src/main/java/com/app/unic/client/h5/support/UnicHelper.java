package com.app.unic.client.h5.support;

import com.app.unic.client.UnicClient;

/**
 * Keeps a unified-container page together with the presenter of its current web view; each bind
 * replaces the presenter.
 */
public class UnicHelper {
    public final UnicClient client;
    public UnicPresenter presenter;

    public UnicHelper(UnicClient client) {
        this.client = client;
    }

    public void bind(UnicPresenter presenter) {
        this.presenter = presenter;
    }
}
