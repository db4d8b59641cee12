/*
 * Wraps the VIP API client that WelfareFetchCall uses to issue welfare requests.
 */
package app.vip.welfare;

import vip.http.api.VipApiClient;

/** 数据源包装
 */
public class WelfareDataSource {
    public final VipApiClient service;

    public WelfareDataSource(VipApiClient vipApiClient) {
        service = vipApiClient;
    }
}
