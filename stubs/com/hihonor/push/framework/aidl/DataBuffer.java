// Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl): one message between the app
// and the push service, a header bundle (status) and a body bundle (the payload).
package com.hihonor.push.framework.aidl;

import android.os.Bundle;

public class DataBuffer {
    private final Bundle header;
    private final Bundle body;

    public DataBuffer(Bundle header, Bundle body) {
        this.header = header == null ? new Bundle() : header;
        this.body = body == null ? new Bundle() : body;
    }

    public Bundle getHeader() {
        return header;
    }

    public Bundle getBody() {
        return body;
    }
}
