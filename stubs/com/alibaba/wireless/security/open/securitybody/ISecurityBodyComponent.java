// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open.securitybody):
// makes the risk-control data sent along with a request.
package com.alibaba.wireless.security.open.securitybody;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface ISecurityBodyComponent {
    String getSecurityBodyDataEx(String time, String appKey, String authCode, HashMap<String, String> extra,
            int flag, int env) throws SecException;
}
