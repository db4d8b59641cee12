package cms.callback;

import com.youku.arch.io.IResponse;

/**
 * @Description The listener interface for receiving response events.
 */
// 只有一种响应类型，就是 IResponse
public interface ResponseListener {

	/**
	 * 请求返回的回调
	 * Fired when a response is received.
	 *
	 * @param response The response.
	 */
	public void onResponse(IResponse response);
}
