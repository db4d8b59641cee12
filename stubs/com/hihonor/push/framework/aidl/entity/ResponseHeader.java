// Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl.entity): the status part of a
// push service reply.
package com.hihonor.push.framework.aidl.entity;

import com.hihonor.push.framework.aidl.IMessageEntity;

public class ResponseHeader implements IMessageEntity {
    public int statusCode;
    public String statusMessage;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
