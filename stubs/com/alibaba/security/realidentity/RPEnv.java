// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security.realidentity): the service environment.
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE,
    PRE
}
