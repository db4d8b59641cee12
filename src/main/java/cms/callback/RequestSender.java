package cms.callback;

import com.youku.arch.io.IRequest;

/**
 * Contract for sending an IRequest. The reply goes to the given ResponseListener.
 */
public interface RequestSender {

	/**
	 * @param requester :IRequester
	 * @param responseListener :ResponseListener
	 */
	public void request(IRequest requester, ResponseListener responseListener);
}
