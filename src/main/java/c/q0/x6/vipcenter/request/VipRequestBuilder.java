package c.q0.x6.vipcenter.request;

import app.login.base.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;

public class VipRequestBuilder extends BaseRequestBuilder {

	/**
	 * Honor mode takes precedence over a test device; otherwise the plain VIP_UCENTER key.
	 */
	@Override
	public String getBizKey() {
		if (LoginHelper.isHonorMode()) {
			return "VIP_UCENTER_HIHONOR";
		}
		if (DeviceUtils.isTestDevice()) {
			return "VIP_UCENTER_TEST";
		}
		return "VIP_UCENTER";
	}
}
