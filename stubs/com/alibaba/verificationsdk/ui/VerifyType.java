// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): the ways a verification code is sent.
package com.alibaba.verificationsdk.ui;

public enum VerifyType {
    SMS,
    CALL
}
