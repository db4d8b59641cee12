/*
 * Builds the home channel page request on top of BasicRequestBuilder. It picks the API name and
 * mscode, adds ad, child-mode and edu-live parameters, and adds a session or fold-screen VIP
 * parameters depending on the page. Every channel-specific value comes from the Channel serialized
 * under "channelv2" in the hosting fragment's arguments, and that Channel is read again on each
 * call. Without a context, fragment or that argument, the builder falls back to defaults. After
 * the request is built, onRequestBuilt stores the chosen API name and mscode in the context's
 * concurrent map for other code sharing that context.
 */
package app.home.channel;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.columbus.request.BasicRequestBuilder;
import app.main.feed.common.util.FeedUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.middleware.api.provider.ChannelRequestBuilderProvider;
import app.core.common.api.util.ToastUtil2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.basic.pom.property.Channel;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import util.reflect.ServiceLoader2;

public class HomeChannelRequestBuilder extends BasicRequestBuilder {

    /**
     * Fallback API name used by getApiName when the channel names none; it is read once when the
     * class loads.
     */
    public static final String homeReqApiName = YkKeyCenterConstant.getHomeReqApiName();

    public HomeChannelRequestBuilder(IContext iHContext){
        super(iHContext);
        // Sets the inherited useBizKeyOverride flag for every home channel builder.
        this.useBizKeyOverride = true;
    }

    @Override
    public String getApiName() {
        // Resolves the name in priority order: channel.action.extra.apiName, then channel.apiName,
        // then homeReqApiName. Empty strings count as absent, so a channel with an empty
        // extra.apiName but a set apiName returns channel.apiName.
        Channel channel = getChannel();
        if(null != channel){
            Action action = channel.action;
            if(null != action){
                Extra extra = action.extra;
                if(null != extra && !TextUtils.isEmpty(extra.apiName)){
                    return channel.action.extra.apiName;
                }
            }
            if(!TextUtils.isEmpty(channel.apiName)) {
                return channel.apiName;
            }
        }
        return homeReqApiName;
    }



    @Override
    public void addExtraParams(JSONObject params) {
        if(null != params) {
            // Ad parameters are stored under the mamaAdParams key.
            params.put("mamaAdParams", ToastUtil2.getAdParams());
        }
        FeedUtils.appendAdParams(params);
        // UC ad parameters are keyed by the fragment's channelKey, which is UNKNOWN_CHANNEL when
        // the arguments carry none.
        FeedUtils.appendUcAdParams(params, getChannelKey());
        // Child parameters are added in child mode (nodeKey starting with CHILD or BABY) and,
        // outside child mode, only for the channel whose bizKey is YOUKU_PHONE_KIDS; every other
        // channel gets none.
        if (!isChildMode()) {
            Channel channel = getChannel();
            boolean isKidsChannel = channel != null && "YOUKU_PHONE_KIDS".equals(channel.bizKey);
            if (isKidsChannel) {
                LoginHelper.appendChildParams(params);
                LoginHelper.appendChildExtraParams(params);
            }
        } else {
            LoginHelper.appendChildParams(params);
            LoginHelper.appendChildExtraParams(params);
        }
        // 追加教育直播公共参数
        try {
            // The provider is loaded once by class name through ServiceLoader2 and cached in the
            // static LoginHelper field, so later builders reuse the same instance.
            if (LoginHelper.channelRequestBuilderProvider == null) {
                LoginHelper.channelRequestBuilderProvider = (ChannelRequestBuilderProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl")
                        .create().instance;
            }
            LoginHelper.channelRequestBuilderProvider.addEduLiveParams(params);
        } catch (Throwable e) {
            // A failure to load or call the provider is logged and swallowed, so the request still
            // goes out without the edu-live parameters.
            MiscUtils.logThrowable(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl  Throwable: "),
                    "OneService");
        }
    }

    @Override
    public void addBizParams(JSONObject params) {
        if(null != params) {
            // A session is attached only when params carries pageNo: page 1 reads it from the
            // Channel, later pages read it from the loaded page data, and a pageNo of 0 or below
            // adds none.
            if (params.containsKey("pageNo")) {
                int pageNumber = params.getIntValue("pageNo");
                if (1 == pageNumber) {
                    Channel channel = getChannel();
                    String session = "";
                    // action.extra.session takes priority over channel.session, and an empty
                    // session is never written.
                    if (null != channel && null != channel.action && null != channel.action.extra && !android.text.TextUtils.isEmpty(channel.action.extra.session)) {
                        session = channel.action.extra.session;
                    } else if (null != channel && !android.text.TextUtils.isEmpty(channel.session)) {
                        session = channel.session;
                    }
                    if (!android.text.TextUtils.isEmpty(session)) {
                        params.put("session", session);
                    }
                } else if (pageNumber > 1) {
                    // Later pages take the session from the page container data, first from
                    // data.action.extra.session and then from data.session; for example, data
                    // {session:"s1", action:{extra:{}}} yields "s1".
                    String session = "";
                    if (null != this.context
                            && null != this.context.getPageContainer()
                            && null != this.context.getPageContainer().getProperty()
                            && null != this.context.getPageContainer().getProperty().getData()) {
                        // 先从data层取一次，如果data层中取的到则不再处理，如果取不到，则再去头取一次。
                        JSONObject data = this.context.getPageContainer().getProperty().getData();
                        if (null != data) {
                            if (data.containsKey("action")) {
                                JSONObject actionJSONObject = data.getJSONObject("action");
                                if (null != actionJSONObject && actionJSONObject.containsKey("extra")) {
                                    JSONObject extraJSONObject = actionJSONObject.getJSONObject("extra");
                                    if (null != extraJSONObject && extraJSONObject.containsKey("session")) {
                                        session = extraJSONObject.getString("session");
                                    }
                                }
                            }
                            if(TextUtils.isEmpty(session)){
                                if(data.containsKey("session")){
                                    session = data.getString("session");
                                }
                            }
                        }
                    }
                    if (!android.text.TextUtils.isEmpty(session)) {
                        params.put("session", session);
                    }
                }
            }
            // 追加儿童模式的孕育参数
            if (isChildMode()) {
                // In child mode every request carries the child birth value from LoginHelper.
                params.put("childBirth", LoginHelper.getChildBirth());
            }
        }

        // The rest applies only on fold devices: for the YOUKU_VIP_ANDROID channel it drops method
        // and bizContext and adds bizKey, showNodeList=1 and device=ANDROID.
        if (!DeviceUtils.isFoldMode()) return;
        Channel channel = getChannel();
        String bizKey = (null != channel && !TextUtils.isEmpty(channel.bizKey)) ? channel.bizKey : null;
        if (null != params && !TextUtils.isEmpty(bizKey) && bizKey.equals("YOUKU_VIP_ANDROID")) {
            params.remove("method");
            params.put("bizKey", bizKey);
            params.put("showNodeList", 1);
            params.put("device", "ANDROID");
            params.remove("bizContext");
        }
    }

    @Override
    public String getExtraBizContext() {
        // The same extra biz context string is returned for every channel.
        return "a2h04.8165646.";
    }

    public final Bundle getFragmentArguments(){
        Bundle bundle = null;
        // Returns null when there is no context or fragment, and every reader below treats that as
        // no channel.
        if(null != context && null != context.getFragment()){
            bundle = context.getFragment().getArguments();
        }
        return bundle;
    }

    public Channel getChannel(){
        Channel channel = null;
        Bundle arguments = getFragmentArguments();
        // The instanceof check makes a missing or differently typed channelv2 entry yield null
        // rather than throw a ClassCastException.
        if(null != arguments && arguments.getSerializable(("channelv2")) instanceof Channel){
            channel = (Channel) arguments.getSerializable("channelv2");
        }
        return channel;
    }

    public String getChannelKey(){
        String result = "UNKNOWN_CHANNEL";
        Bundle arguments = getFragmentArguments();
        // Any stored value is turned into text with String.valueOf, so a stored null becomes
        // "null"; only an absent key gives UNKNOWN_CHANNEL.
        if(null != arguments && arguments.containsKey("channelKey")){
            result = String.valueOf(arguments.get("channelKey"));
        }
        return result;
    }

    @Override
    public String getMsCode(){
        // Uses the same priority as getApiName (action.extra.mscode, then channel.mscode).
        // Otherwise it falls back to the daily codes when DeviceUtils.getEnvType() returns 2 and
        // to the release codes for any other value.
        String result = null;
        Channel channel = getChannel();
        if(null != channel){
            Action action = channel.action;
            if(null != action){
                Extra extra = action.extra;
                if(null != extra && !TextUtils.isEmpty(extra.mscode)){
                    result = channel.action.extra.mscode;
                }
            }
            if(TextUtils.isEmpty(result) && !TextUtils.isEmpty(channel.mscode)){
                result = channel.mscode;
            }
        }
        if(TextUtils.isEmpty(result)){
        	if (DeviceUtils.getEnvType() == 2) {
                result = YkKeyCenterConstant.getHomeReqMsCodesDaily();
            } else {
                result = YkKeyCenterConstant.getHomeReqMsCodesRelease();
            }
        }
        return result;
    }

    @Override
    public void onRequestBuilt() {
        // Both getters are evaluated again here, so the map holds what the fragment's channel
        // gives at build time; without a context or map, nothing is stored.
        if(null != context && null != context.getConcurrentMap()) {
            context.getConcurrentMap().put("apiName", getApiName());
            context.getConcurrentMap().put("mscode", getMsCode());

            if(DebugConfig.isDebug()) {
                Logger2.logVerbose("ChannelNewArchRequestBuilderV2", MiscUtils.newBuilder("setApiNameToBundle apiName: ").append(context.getConcurrentMap().get("apiName")).toString());
            }
        }
    }

    /**
     * 是否是儿童模式的数据.
     */
    public final boolean isChildMode() {
        // Child mode depends only on the nodeKey prefix: keys starting with CHILD or BABY qualify,
        // and a null or empty nodeKey does not.
        Channel channel = getChannel();
        return channel != null
                && !TextUtils.isEmpty(channel.nodeKey)
                && (channel.nodeKey.startsWith("CHILD") || channel.nodeKey.startsWith("BABY"));
    }
}
