// Stand-in for the security guard SDK's security-body component (device risk token, "wua"): no
// security engine runs here, so the token is empty.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String timestamp, String appKey);
}
