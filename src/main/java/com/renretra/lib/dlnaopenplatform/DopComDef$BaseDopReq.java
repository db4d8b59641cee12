package com.renretra.lib.dlnaopenplatform;

import app.util2.Logger2;
import app.util2.StringUtils;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;

/**
 * 基础请求
 */
public class DopComDef$BaseDopReq extends DataObj {

	/** 接口名称 */
	public String DOP_API_NAME;
	/** API版本号 */
	public int DOP_VERSION;
	/** 调用方 */
	public String DOP_CALLER;
	/** 调用方版本 */
	public String DOP_CALLER_VER;
	/** 请求超时时间 */
	public int DOP_TIMEOUT;

	/**
	 * Only DOP_API_NAME decides validity; DOP_VERSION and DOP_TIMEOUT are not checked here.
	 */
	@Override
	public boolean checkValid() {
		boolean ret = false;
		// The do/while(false) lets a failed check break out with ret still false.
		do {
			if (!StringUtils.isValidStr(this.DOP_API_NAME)) {
				Logger2.log("", "no DOP_API_NAME");
				break;
			}
			// a missing caller is only logged, the request stays valid
			if (!StringUtils.isValidStr(this.DOP_CALLER)) {
				Logger2.log("", "no DOP_CALLER");
			}
			ret = true;
		} while (false);

		return ret;
	}

	public void initBaseProps() {
	}
}
