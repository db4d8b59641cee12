/*
 * Sends a sign-in request and shows its result as a popup anchored on the host view. requestSignIn
 * first reuses a result kept from an earlier reply. If there is none, it checks network and login,
 * builds the request with SignInRequestBuilder and hands the reply to SignInResponseCallback. That
 * callback fills type, componentValue, itemValues, calendarItem, signInTips and msgInfo, then
 * calls showCalendarFragment. showCalendarFragment picks the popup by type: 0 and 1 open a
 * SignInResultFragment with "rule" or "prize" as its default value, and 14904 opens a
 * CalendarFragment. Outcomes reach the caller only through listener, so it must be set before the
 * request.
 */
package vase.signin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.media.arch.io.RequestManager;
import app.log3.Logger2;
import app.core.base.common.debug.ToastUtil2;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.customitems.MovieCalendarItem;
import com.alibaba.vase.customviews.CalendarFragment;
import com.alibaba.vase.v2.petals.signin.SignInResultFragment;
import com.hihonor.youku.video.R;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInHelper {

    public interface SignInListener {

        /**
         * graduateNeedSignIn is true only when the reply succeeded but carried no node to show.
         */
        void onResult(String signInTips, boolean graduateNeedSignIn);

        /**
         * needToast is false only when the login screen was opened instead of sending the request;
         * msgInfo may be empty.
         */
        void onFailure(boolean needToast, String msgInfo);
    }

    /**
     * Taken from the view; popups can only be shown when it is a FragmentActivity.
     */
    public final Context context;
    public View view;
    public String signInTips;
    public String msgInfo;
    /**
     * -1 means no kept result to reuse. Otherwise it holds the type of the reply's first node: 0
     * or 1 for a sign-in result popup, 14904 for the calendar, and any other value shows nothing.
     */
    public int type = -1;
    /**
     * componentValue, itemValues and calendarItem hold the last successful reply so requestSignIn
     * can show it again without a request.
     */
    public BasicComponentValue componentValue;
    public List<BasicItemValue> itemValues;
    public MovieCalendarItem calendarItem;
    /**
     * Both fragments are created on first use and reused across later shows.
     */
    public CalendarFragment calendarFragment;
    public SignInResultFragment signInFragment;
    public SignInListener listener;
    public IContext pageContext;

    public SignInHelper(ViewGroup view) {
        this.context = view.getContext();
        this.view = view;
    }

    public final void showCalendarFragment() {
        if (!(this.context instanceof FragmentActivity)) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("SignInHelper", "showCalendarFragment: the context is not a FragmentActivity.");
            }
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // y is the view's vertical centre on screen; for example, a top at 300 and a height of 80
        // give y = 340.
        int x = MiscUtils.computeOffset(view, 2, location[0]);
        int y = location[1] + view.getHeight() / 2;
        // Type values other than 0, 1 and 14904 show nothing.
        int i = type;
        if (i == 0) {
            showSignInFragment(x, y, "rule");
            return;
        }
        if (i == 1) {
            showSignInFragment(x, y, "prize");
            return;
        }
        // 14904 is the movie calendar node type
        if (i == 14904 && calendarItem != null) {
            FragmentManager fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
            if (calendarFragment == null) {
                calendarFragment = new CalendarFragment();
                calendarFragment.requestCode = R.drawable.movie_channel_logo;
            }
            // A fragment already added or resumed is not shown again, since FragmentManager does
            // not allow adding the same instance twice.
            if (!calendarFragment.resumed && !calendarFragment.isAdded()) {
                calendarFragment.bindItem(calendarItem, null);
                calendarFragment.pendingX = x;
                calendarFragment.pendingY = y;
                calendarFragment.show(fragmentManager, "calendar_fragment");
            } else if (DebugConfig.isDebug()) {
                Logger2.logVerbose("SignInHelper", "showCalendarFragment: CalendarFragment is showing.");
            }
        }
    }

    /**
     * Casts context without checking it; showCalendarFragment checks that it is a FragmentActivity
     * before calling here.
     */
    public final void showSignInFragment(int offsetX, int offsetY, String defaultValue) {
        if (componentValue == null || itemValues == null) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
        // defaultValue and pageContext take effect only when the fragment is first created; a
        // reused fragment keeps the values it was built with.
        signInFragment = signInFragment == null ? new SignInResultFragment(defaultValue, pageContext) : signInFragment;
        if (!signInFragment.resumed && !signInFragment.isAdded()) {
            // The fragment's data is swapped by reference whenever the helper holds different
            // lists or a different component.
            if (signInFragment.items != itemValues || signInFragment.component != componentValue) {
                signInFragment.component = componentValue;
                signInFragment.items = itemValues;
            }
            signInFragment.offsetX = offsetX;
            signInFragment.offsetY = offsetY;
            signInFragment.show(fragmentManager, "sign_in_fragment");
        } else if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SignInHelper", "showCalendarFragment: CalendarFragment is showing.");
        }
    }

    /**
     * map must not be null; its "actionExtra" entry, if present, overrides the request defaults.
     */
    public void requestSignIn(IContext pageContext, Map map, boolean needLogin) {
        this.pageContext = pageContext;
        // Reuse the data of an earlier sign-in if it is still present
        boolean temp = false;
        // Reuse needs both componentValue and itemValues for types 0 and 1, and calendarItem for
        // 14904. A reuse reports onResult with graduateNeedSignIn false and sends nothing.
        if (type == 0 || type == 1) {
            if (componentValue != null && itemValues != null) {
                temp = true;
                showCalendarFragment();
            }
        } else if (type == 14904) {
            if (calendarItem != null) {
                temp = true;
                showCalendarFragment();
            }
        }
        if (temp) {
            if (listener != null) {
                listener.onResult(signInTips, false);
            }
            return;
        }
        // Network is checked before login, so an offline user gets the no-network message rather
        // than the login screen.
        if (!NetworkStatusHelper.isConnected()) {
            if (listener != null) {
                listener.onFailure(true, this.pageContext.getActivity().getString(R.string.tip_no_network));
            }
            return;
        }
        if (needLogin && !LoginHelper.isLoggedIn()) {
            LoginHelper.startLogin(this.pageContext.getActivity());
            if (listener != null) {
                listener.onFailure(false, "");
            }
            return;
        }
        IRequest request = new SignInRequestBuilder(null).build(map);
        Extra extra = (Extra) map.get("actionExtra");
        // This value is the ms code, which names the reply's data block. It falls back to the same
        // "2019041100" the builder uses, so the callback reads the block the request asked for.
        String bizKey = extra != null && !TextUtils.isEmpty(extra.mscode) ? extra.mscode : "2019041100";
        RequestManager.getInstance().send(request, new SignInResponseCallback(this, bizKey));
    }

    /**
     * Builds the sign-in gateway request from the defaults below; setRequestParams ignores its
     * input.
     */
    public class SignInRequestBuilder implements RequestBuilder {

        public SignInRequestBuilder(final SignInResponseCallback signInResponseCallback) {
        }

        @Override
        public void setRequestParams(Map<String, Object> map) {
        }

        @Override
        public IRequest build(Map<String, Object> map) {
            // Each default is replaced only by a non-empty actionExtra field, but bizContext is
            // copied as it is, even when empty or null.
            String url = "mtop.youku.columbus.home.gateway.new.execute";
            String bizKey = YkKeyCenterConstant.getHomePlatoBizKey();
            String mscode = "2019041100";
            String nodeKey = "SIGN_AWARD";
            String bizContext = "";

            Extra extra = (Extra) map.get("actionExtra");
            if (extra != null) {
                if (!TextUtils.isEmpty(extra.apiName)) {
                    url = extra.apiName;
                }
                if (!TextUtils.isEmpty(extra.mscode)) {
                    mscode = extra.mscode;
                }
                if (!TextUtils.isEmpty(extra.bizKey)) {
                    bizKey = extra.bizKey;
                }
                if (!TextUtils.isEmpty(extra.nodeKey)) {
                    nodeKey = extra.nodeKey;
                }
                bizContext = extra.bizContext;
            }
            Map<String, Object> params = new HashMap<>();
            // The inner "params" map is sent as a JSON string inside the outer parameters. With no
            // actionExtra, the request goes out with ms_codes "2019041100" and nodeKey
            // "SIGN_AWARD", for page 1 with reqSubNode 1 and showNodeList 0.
            Map<String, Object> paramsi = MiscUtils.buildParams("bizKey", bizKey, "nodeKey", nodeKey);
            paramsi.put("bizContext", bizContext);
            paramsi.put("gray", ToastUtil2.getGray(0));
            paramsi.put("pageNo", 1);
            paramsi.put("reqSubNode", 1);
            paramsi.put("showNodeList", 0);
            params.put("system_info", new SystemInfo().toString());
            params.put("ms_codes", mscode);
            params.put("params", JSON.toJSONString(paramsi));

            Request.Builder builder = new Request.Builder();
            builder.apiName = url;
            builder.needEcode = false;
            builder.needSession = false;
            builder.dataParams = params;
            builder.version = "1.0";
            return new Request(builder);
        }
    }
}
