package com.youku.arch.v2.view;

import java.util.Map;

/**
 * Presenter side of a card contract: binds data to its model and view and takes messages.
 */
public interface IContract$Presenter<M, D> {
    void init(D data);

    M getModel();

    boolean onMessage(String type, Map<String, Object> params);
}
