// Stand-in for the number-auth SDK's log upload provider (com.mobile.auth, outside SDK): sends a
// batch of log records to the SDK's log service and says whether it was accepted. The app
// registers an implementation with its uploaders; this stand-in has none of its own.
package com.mobile.auth;

import java.util.List;

public interface UploadProvider<T> {
    /** Sends the records; true when they were accepted (the uploader then deletes them). */
    boolean upload(List<T> records);
}
