// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): a failed sign-in call with its status.
package com.hihonor.cloudservice.common;

import com.hihonor.cloudservice.support.api.client.Status;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }

    public String getStatusMessage() {
        return status.getStatusMessage();
    }
}
