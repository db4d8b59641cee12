package app.login.channel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The exposure arguments of the personal page header's follow button, one set per state it is
 * shown in (playing the follow animation, followed, not followed). FeatureSwitch.apply sends them.
 */
public final class FeedModule {
    /** The page the header belongs to (PersonChannelFragment reports it as spm-cnt). */
    public static final String SPM_AB = "miniapp.homepage";

    private FeedModule() {
    }

    public static Map<String, String> followAnimationArgs() {
        return args("follow_anim", "1");
    }

    public static Map<String, String> followedArgs() {
        return args("followed", "1");
    }

    public static Map<String, String> unfollowedArgs() {
        return args("follow", "0");
    }

    private static Map<String, String> args(String control, String followState) {
        Map<String, String> args = new HashMap<>();
        args.put("pageName", "page_miniapp");
        args.put("arg1", "header_" + control);
        args.put("spm", SPM_AB + ".header." + control);
        args.put("isFollow", followState);
        return args;
    }
}
