package com.youku.vase.thrid.petals.edulive.childinfo.bean;

import java.io.Serializable;

/** Answer of the child-info save and update requests. */
public class BaseResponse implements Serializable {
    /** False when the server refused the change; a missing value counts as done. */
    public Boolean success;
    /** The server's message for a refused change. */
    public String msg;

    public boolean isSuccess() {
        return success == null || success;
    }
}
