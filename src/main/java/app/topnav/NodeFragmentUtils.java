/*
 * Static helpers that read a NodeFragment's title and track info and decide whether its top nav is
 * hidden. Each tries the fragment's arguments first and then falls back to page or activity data.
 */
package app.topnav;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.channel.page.ChannelPageHost;
import app.detail.switches.DetailIntentParser;

import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.node.app.NodeFragment;

public class NodeFragmentUtils {

    /**
     * Uses the title of a Channel stored under "channel" in the arguments if it is non-empty;
     * otherwise it uses the "title" page string from DetailIntentParser.
     */
    public static String getChannelTitle(NodeFragment baseFragment) {
        Bundle bundle = baseFragment.getArguments();
        if (bundle != null && bundle.getSerializable("channel") instanceof Channel) {
            Channel channel = (Channel) bundle.getSerializable("channel");
            if (channel != null && !TextUtils.isEmpty(channel.title)) {
                return channel.title;
            }
        }

        return DetailIntentParser.getPageString(baseFragment.getPageContext(), "title");
    }

    /**
     * Server track info comes first, then the channel action's report extend trackInfo. If neither
     * exists, the empty or null server value is returned.
     */
    public static String getTrackInfo(NodeFragment baseFragment) {
        String trackInfo = baseFragment.getServerTrackInfo();
        if (!TextUtils.isEmpty(trackInfo)) {
            return trackInfo;
        }

        Bundle bundle = baseFragment.getArguments();
        if (bundle != null && bundle.getSerializable("channel") instanceof Channel) {
            Channel channel = (Channel) bundle.getSerializable("channel");
            if (channel != null) {
                Action action = channel.action;
                if (action != null && action.getReportExtend() != null) {
                    return channel.action.getReportExtend().trackInfo;
                }
            }
        }

        return trackInfo;
    }

    /**
     * Hidden when the "nav_style" argument is 6, when a ChannelPageHost's nav style is layout six,
     * layout seven or 5, or when DetailIntentParser reports a channel launch; a null fragment is
     * never hidden.
     */
    public static boolean isNavHidden(NodeFragment baseFragment) {
        if (baseFragment == null) return false;

        boolean ttid = false;
        Bundle bundle = baseFragment.getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, which does not count as hidden.
            int navStyle = bundle.getInt("nav_style");
            ttid = navStyle == 6;
        }

        if (ttid) return true;

        if (baseFragment.getActivity() instanceof ChannelPageHost) {
            int style = ((ChannelPageHost) baseFragment.getActivity()).getNodeParser().getNavStyle();
            ttid =
                    DetailIntentParser.isLayoutSix(style)
                            || DetailIntentParser.isLayoutSeven(style)
                            || style == 5;
        }
        if (ttid) return true;

        Activity activity = baseFragment.getActivity();
        if (DetailIntentParser.isChannelLaunch(activity)) return true;

        return false;
    }


}
