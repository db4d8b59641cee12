package com.youku.live.dsl.network;

import java.io.Serializable;

/**
 * One network call; the callbacks get its {@link IResponse}.
 */
public interface IRequest {
    IRequest postCallbackOn(String type);

    IRequest async(IRequestCallback successCallback);

    IRequest async(IRequestCallback successCallback, IRequestCallback failureCallback);

    <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback);

    <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback, IRequestModelCallback<Model> failureCallback);

    IRequest sync(IRequestCallback successCallback);

    IRequest sync(IRequestCallback successCallback, IRequestCallback failureCallback);

    void cancel();
}
