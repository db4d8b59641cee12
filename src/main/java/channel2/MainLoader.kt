/*
 * Runs the personal page's main request through PersonPageLoader and reports each outcome. On
 * success the response goes to the page's DOM thread, or straight to the load listener if that
 * fails. On failure the listener gets null, and an alarm plus a tracking event carry the return
 * code and message. refresh starts again from page 1 unless a load is already running.
 */
package channel2

import c.q0.g4.util.AppUtils2
import c.q0.g4.util.PersonalPageUtil
import channel.util.TrackConstants
import com.youku.arch.io.IResponse
import com.youku.personchannel.BaseContainerFragment
import com.youku.personchannel.fragment.NodePageFragment
import app.log3.AlarmReporter
import app.core.person.PersonPageLoader

class MainLoader(fragment: BaseContainerFragment) : PersonPageLoader(fragment) {
    override fun onSuccess(response: IResponse, nodeType: Int) {
        try {
            // If posting throws, the listener receives the response on the calling thread instead,
            // so it still gets the response.
            fragment.pageContext.runOnDomThread(ResponseRunnable(this, response))
        } catch (e: Exception) {
            loadListener?.onResponse(response)
        }
        val trackParams: MutableMap<String, String> = HashMap()
        trackParams["isSuccess"] = "1"
        if (fragment is NodePageFragment) {
            (fragment as NodePageFragment).reportRequestResult(trackParams, true)
        }
        AppUtils2.trackPersonalHomeEvent("mainRequest", trackParams)
    }

    override fun onFailure(response: IResponse) {
        super.onFailure(response)
        loadListener?.onResponse(null)
        AlarmReporter.report(TrackConstants.MAIN_REQUEST, response.retCode, null)
        val params: MutableMap<String, String> =
            HashMap()
        params["isSuccess"] = "0"
        params["retCode"] = response.retCode
        params["retMessage"] = response.retMessage
        params["rawData"] = response.rawData
        if (fragment is NodePageFragment) {
            (fragment as NodePageFragment).reportRequestResult(params, true)
        }
        AppUtils2.trackPersonalHomeEvent("mainRequest", params)
    }

    fun refresh() {
        if (isLoading) {
            return
        }
        // pageIndex is reset before load so the request starts at the first page, and the extra
        // map passes the cache, index and refresh flags along.
        pageIndex = 1
        val extraRequest: MutableMap<String, Any> =
            HashMap()
        extraRequest["cache"] = true
        extraRequest["index"] = 1
        extraRequest["refresh"] = true
        load(extraRequest)
    }

    override fun load(config: Map<String, Any>) {
        PersonalPageUtil.log("ContainerLoader", "load")
        super.load(config)
    }
}
