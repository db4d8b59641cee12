package com.youku.live.dsl.network;

import java.io.Serializable;

/**
 * A response whose body is parsed into a model.
 */
public interface IResponseModel<Model extends Serializable> extends IResponse {
    Model getModel();
}
