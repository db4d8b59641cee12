/*
 * Login-state listener for the search page. Expiry logout and login both call Passport.Z with this
 * listener. Login also builds an entrance request carrying the user id when known, system info and
 * AB parameters. It sends the request through RequestManager and hands the response to
 * SearchActivity.handleOperateEntranceResponse. The remaining callbacks do nothing.
 */
package search.detail;

import com.renvomex.searchsdk.activity.SearchActivity;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import app.common.helpers.MiscUtils;
import app.base.device.info.SystemInfo2;
import cms.callback.ResponseListener;
import app.media.arch.io.RequestManager;
import search.page.request.SearchRequestBuilder;
import search.request2.RankRequestBuilder;

import java.util.HashMap;
import java.util.Objects;

public class LoginListener implements app.core.account.login.listener.LoginListener {

    public final SearchActivity activity;

    public LoginListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCookieRefreshed(String cookie) {
        // Nothing to do
    }

    @Override
    public void onExpireLogout() {
        Passport.Z(this);
    }

    @Override
    public void onTokenRefreshed(String token) {
        // Nothing to do
    }

    @Override
    public void onUserLogin() {
        Passport.Z(this);
        // Request the AI search entrance for the logged-in user
        HashMap<String, Object> params = new HashMap<String, Object>();
        UserInfo userInfo = Passport.p();
        // With no user info the request is still sent, just without the ytid parameter.
        if (userInfo != null) {
            params.put("ytid", userInfo.mUid);
        }
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                SearchActivity.handleOperateEntranceResponse(activity, response);
            }
        };
        // Shared singleton; requireNonNull fails fast if the holder has not been set.
        RankRequestBuilder rankRequestBuilder = RankRequestBuilder.Holder.instance;
        Objects.requireNonNull(rankRequestBuilder);
        params.put("systemInfo", new SystemInfo2().toString());
        RankRequestBuilder.addAbParams(params);
        // Request ids are keyed by whole seconds, so 12345678 ms becomes key 12345 and calls
        // within the same second share one id.
        Long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        // A new id is stored only when the key is absent, so an existing id for this second is
        // reused.
        if (!rankRequestBuilder.requestIds.containsKey(currentTimeSeconds)) {
            MiscUtils.putRequestId(rankRequestBuilder.requestIds, currentTimeSeconds);
        }
        SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder();
        searchRequestBuilder.requestId = rankRequestBuilder.requestIds.get(currentTimeSeconds).longValue();
        searchRequestBuilder.setApiName("mtop.youku.search.ai.entrance.per");
        // Session, ecode and cache are all turned off for this request, and the timeout is set to
        // 2.
        searchRequestBuilder.needSession = false;
        searchRequestBuilder.needEcode = false;
        searchRequestBuilder.needCache = false;
        searchRequestBuilder.timeout = 2;
        searchRequestBuilder.setVersion("1.0");
        searchRequestBuilder.setParams(params);
        Request request = new Request(searchRequestBuilder);
        // The listener above receives the response and forwards it to the activity.
        RequestManager.getInstance().request(request, listener);
    }

    @Override
    public void onUserLogout() {
        // Nothing to do
    }

}
