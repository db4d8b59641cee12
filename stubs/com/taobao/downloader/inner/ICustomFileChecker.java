// Stand-in for the Taobao file downloader SDK (com.taobao.downloader.inner): the app's check of a
// downloaded file against the response headers, before the download counts as done.
package com.taobao.downloader.inner;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ICustomFileChecker {
    enum CheckResult {
        SUCCESS,
        FAIL
    }

    CheckResult a(Map<String, List<String>> responseHeaders, File file);
}
