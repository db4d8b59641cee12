// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): what kind of page a tracked page is.
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}
