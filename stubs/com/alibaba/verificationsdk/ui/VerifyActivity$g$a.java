// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): the listener a verification view reports to (the SDK's VerifyActivity.g.a, kept under its
// flat name as the app's ListenerAdapter names it).
package com.alibaba.verificationsdk.ui;

public interface VerifyActivity$g$a {
}
