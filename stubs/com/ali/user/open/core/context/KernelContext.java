// Stand-in for the Alibaba member/account SDK (com.ali.user): its global state. The SDK never
// starts here, so it is never initialized.
package com.ali.user.open.core.context;

public class KernelContext {
    public static volatile boolean sdkInitialized;
    /** The account environment the SDK would talk to: "ONLINE", "PRE" or "TEST". */
    public static volatile String environment = "ONLINE";
}
