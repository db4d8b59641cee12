// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): the status code and message of a
// finished sign-in call.
package com.hihonor.cloudservice.support.api.client;

public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
