package com.youku.live.livesdk.model.mtop.base;

import java.io.Serializable;

/**
 * An mtop reply: its api, version, ret codes and data.
 */
public class MtopBaseBean<T> implements Serializable {
    public String api;
    public String v;
    public String[] ret;
    public T data;
}
