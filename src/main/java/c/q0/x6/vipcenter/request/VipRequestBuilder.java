/*
 * Supplies the biz key for the request. The edition check is tested first, then the
 * test-environment check, and otherwise the default key is used.
 */
package c.q0.x6.vipcenter.request;

import app.core.common.api.account.LoginHelper;
import vip.http.api.EnvMode;

public class VipRequestBuilder extends BaseRequestBuilder {

	@Override
	public String getBizKey() {
		if (LoginHelper.isHonorEdition()) {
			return "VIP_UCENTER_HIHONOR";
		}
		if (EnvMode.isTest()) {
			return "VIP_UCENTER_TEST";
		}
		return "VIP_UCENTER";
	}
}
