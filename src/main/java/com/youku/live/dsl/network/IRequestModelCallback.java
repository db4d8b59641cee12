package com.youku.live.dsl.network;

import java.io.Serializable;

/**
 * A callback that gets the response parsed into its type argument: subclasses name the model
 * class as the first type argument, which the request reads to parse the body.
 */
public abstract class IRequestModelCallback<Model extends Serializable> implements IRequestCallback {
    @Override
    @SuppressWarnings("unchecked")
    public void onCallback(IResponse response) {
        onModelCallback((IResponseModel<Model>) response);
    }

    public abstract void onModelCallback(IResponseModel<Model> response);
}
