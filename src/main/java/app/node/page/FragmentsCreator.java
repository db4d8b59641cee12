/*
 * Chooses and configures the fragment for one channel tab, passing everything through the
 * fragment's argument Bundle. createFragment branches on the channel type: WEEX builds a Weex
 * fragment. An empty type (replaced by DEFAULT), types without their own case and a null channel
 * go to createNodeFragment. When a NodeUriParams parser is set, its values are added to web and
 * node fragments, and it picks between the two default node fragment classes. setNodeParser can
 * swap the parser at any time, and the new one only affects fragments created afterwards.
 */
package app.node.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.core.common.api.account.LoginHelper;
import app.base.device.ApplicationHolder;
import app.base.identity.DeviceIdHelper;
import app.detail.switches.DetailIntentParser;
import app.log3.Logger2;
import app.weex.instance.InstanceIdManager;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.OneWeexFragmentExtendIStatics;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.page.fragment.ChannelUCWebViewFragment;
import com.youku.node.app.HonorTrackFragment;
import com.youku.node.app.NodeFragment;
import com.youku.ui.fragment.UCWebViewFragment;

import java.io.Serializable;
import java.util.HashMap;

import node.page.support.NodeUriParams;

/**
 * 创建Fragment
 */
public class FragmentsCreator {
    public NodeUriParams nodeParser;

    public FragmentsCreator(NodeUriParams parser) {
        this.nodeParser = parser;
    }

    public Fragment createFragment(Channel channel, final int position) {
        Bundle bundle = new Bundle();
        // A null channel yields a default node fragment with no arguments, since
        // createNodeFragment fills the bundle only for a non-null channel.
        if (null == channel) {
            // 默认流程
            return createNodeFragment(channel, bundle, position);
        } else {
            Fragment fragment;
            String channelType = channel.type;
            if (TextUtils.isEmpty(channelType)) {
                // type为空时使用默认类型
                channelType = "DEFAULT";
            }
            switch (channelType) {
                case "":
                    fragment = createWebFragment(channel, bundle);
                    break;
                case "WEEX":
                    OneWeexFragmentExtendIStatics m = new OneWeexFragmentExtendIStatics();

                    String url = channel.url;
                    String urlMarker = "";
                    if (url.contains(urlMarker)) {
                        url = channel.url.split(urlMarker)[1];
                        if (!url.contains("?")) {
                            url = url.replaceFirst("&", "?");
                        }
                    }


                    // The tab index and channel identifiers go in under fixed keys; the page URL
                    // is stored below under keys chosen by the preload switch.
                    bundle.putInt("tab_pos", position);
                    bundle.putString("channelKey", channel.channelKey);
                    bundle.putString("pageName", channel.pageName);
                    bundle.putString("", channel.pageSpmA);
                    bundle.putString("", channel.pageSpmB);

                    // The switch is read from private preferences on every call and defaults to
                    // off, so without a stored true value the URL goes under the single url key.
                    SharedPreferences mSha = ApplicationHolder.get().getSharedPreferences("kaleidoscopepage_preload_switch", Context.MODE_PRIVATE);
                    boolean isOpen = mSha.getBoolean("open", false);
                    if (isOpen) {
                        int BUNDLE_URL = WeexPageFragment.c_4;
                        bundle.putString("arg_bundle_url", url);
                        bundle.putString("arg_render_url", url);
                    } else {
                        bundle.putString("url", url);
                    }

                    // The whole channel travels as a Serializable; style is added whenever it is
                    // non-null, even when empty, unlike createNodeFragment, which skips an empty
                    // style.
                    bundle.putSerializable("data", channel);
                    if (null != channel.style) {
                        bundle.putSerializable("style", (Serializable) channel.style);
                    }
                    HashMap<String, String> optionMap = new HashMap<String, String>();
                    try {
                        // The instance id is generated for this fragment object m, which is the
                        // one returned below.
                        optionMap.put("instanceId", InstanceIdManager.getInstance().generateInstanceId(m));
                        optionMap.put("uid", LoginHelper.getUserId());
                        optionMap.put("utdid", DeviceIdHelper.getUtdid());
                        optionMap.put("pageId", String.valueOf(channel.channelId));
                        Action action = channel.action;
                        // A channel without an action, or an action without report data, just
                        // leaves the report entries out of the map.
                        ReportExtend reportExtend = action != null ? action.getReportExtend() : null;

                        if (reportExtend != null) {
                            optionMap.put("pageName", reportExtend.pageName);
                            optionMap.put("", reportExtend.spm);
                            optionMap.put("", reportExtend.spmAB);
                        }

                    } catch (Exception e) {
                        // A failure while filling the map is only logged and the earlier entries
                        // stay; for example, if getUserId throws, the map holds only instanceId.
                        Logger2.logErrorWithTag("FragmentsCreator", "optionMap catch a exception");
                    } finally {
                        int CUSTOM_OPT = WeexPageFragment.c_4;
                        // Being in finally, the option map is attached on every path, whether
                        // complete or partial.
                        bundle.putSerializable("arg_custom_opt", optionMap);
                    }
                    fragment = m;
                    fragment.setArguments(bundle);
                    break;
                default:
                    // 其他类型走兜底流程到node页面
                    fragment = createNodeFragment(channel, bundle, position);
                    break;
            }
            return fragment;
        }
    }

    /**
     * Builds the web tab fragment with the channel's URL, title and page name, and the action bar
     * turned off. Parser values are added only when a parser is set.
     */
    public Fragment createWebFragment(final Channel channel, final Bundle bundle) {
        UCWebViewFragment fragment = new ChannelUCWebViewFragment();
        bundle.putString("url", channel.url);
        bundle.putString("title", channel.title);
        bundle.putBoolean("Key_extra_has_actionbar", false);

        bundle.putString("pageName", channel.pageName);
        bundle.putString("", channel.pageSpmA);
        bundle.putString("", channel.pageSpmB);

        if (nodeParser != null) {
            if (nodeParser.isChannel()) {
                // The channel flag is stored as the string "1" and only when true; otherwise the
                // key is absent.
                bundle.putString("isChannel", "1");
            }
            String source = nodeParser.getSource();
            if (!TextUtils.isEmpty(source)) {
                bundle.putString("source", source);
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the bundle from the channel and, when a parser is set, from the parser, then attaches
     * it. A null channel returns the bare fragment without arguments.
     */
    public Fragment createNodeFragment(final Channel channel, final Bundle bundle, final int position) {
        Fragment fragment = createDefaultFragment();
        if (null != channel) {
            bundle.putSerializable("channel", channel);
            if (null != channel.style && channel.style.size() > 0) {
                bundle.putSerializable("style", (Serializable) channel.style);
            }
            bundle.putInt("position", position);
            bundle.putString("pageName", channel.pageName);
            bundle.putString("", channel.pageSpmA);
            bundle.putString("", channel.pageSpmB);
            bundle.putString("nodeKey", channel.nodeKey);
            // Falls back to channelKey when nodeKey is empty; for example, an empty nodeKey with
            // channelKey "x" stores "x".
            if (TextUtils.isEmpty(channel.nodeKey) && !TextUtils.isEmpty(channel.channelKey)) {
                bundle.putString("nodeKey", channel.channelKey);
            }
            bundle.putString("uri", DebugModule.getExtraValue(channel.action));
            if (nodeParser != null) {
                if (nodeParser.isChannel()) {
                    bundle.putString("isChannel", "1");
                }
                int navStyle = nodeParser.getNavStyle();
                // nav_style is always written when a parser is set, while apiName, msCode and
                // source are written only when non-empty.
                bundle.putInt("nav_style", navStyle);
                String apiName = nodeParser.getApiName();
                if (!TextUtils.isEmpty(apiName)) {
                    bundle.putString("apiName", apiName);
                }
                String mscode = nodeParser.getMscode();
                if (!TextUtils.isEmpty(mscode)) {
                    bundle.putString("msCode", mscode);
                }
                String source = nodeParser.getSource();
                if (!TextUtils.isEmpty(source)) {
                    bundle.putString("source", source);
                }
                if (!bundle.containsKey("nodeKey")) {
                    bundle.putString("nodeKey", nodeParser.getNodeKey());
                }
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 创建默认页面，NodeFragment 或者 HonorTrackFragment
     */
    public Fragment createDefaultFragment() {
        // The class is decided by DetailIntentParser.isStatusFive on the current parser, not by
        // the channel.
        if (DetailIntentParser.isStatusFive(nodeParser)) {
            return new HonorTrackFragment();
        } else {
            return new NodeFragment();
        }
    }

    /**
     * Only fragments created after this call see the new parser; arguments already attached keep
     * the old values.
     */
    public void setNodeParser(NodeUriParams parser) {
        this.nodeParser = parser;
    }
}
