// Stand-in for the Alibaba user-open (UCC) SDK: how a UCC login ended.
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String site, Map map);

    void onFail(String site, int code, String message);
}
