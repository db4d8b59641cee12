// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): signs tracking uploads.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
