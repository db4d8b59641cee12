/*
 * Contract for sending a fetch request bean and handing the response to a FetchCallback.
 */
package apm.net.fetch;

import com.youku.arch.apm.core.net.NetFetchDataRequestBean;

public interface FetchRequester {

    void request(NetFetchDataRequestBean requestBean, FetchCallback callback);
}
