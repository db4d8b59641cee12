// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open.opensdk):
// resolves an open id of a partner app back to the user id it stands for.
package com.alibaba.wireless.security.open.opensdk;

import com.alibaba.wireless.security.open.SecException;

public interface IOpenSDKComponent {
    /** Resolve to the numeric user id. */
    String OPEN_BIZ_UID = "OpenBizUid";

    Long analyzeOpenId(String openId, String appIdKey, String openIdSaltKey, String bizType, String authCode)
            throws SecException;
}
