package com.youku.socialcircle.data;

import android.content.Context;
import android.text.TextUtils;

import com.youku.arch.v2.pom.property.Action;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.report.ReportParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.debug.api.config.DebugConfig;
import common.base.report.CommonParams;

/**
 * A social circle's page config, as the circle page request returns it under "config": the
 * circle, the signed-in user's standing in it (contribution level, level task), its friends, what
 * its share and suggestion buttons do, the shows ranked in it, and the page's tabs (set by the
 * page from the same reply).
 */
public class CircleConfig implements Serializable {
    public static final String CIRCLE_PAGE_NAME = "page_communitycircle";
    public static final String CIRCLE_SPM_AB = "community.circle";
    /** Preferences where the page keeps each circle's type ("circle#" + id). */
    public static final String PREFS_NAME = "ykCommentPref";

    public Circle circle;
    public CurrentUser currentUser;
    public CircleFriend circleFriend;
    public ShareBean shareInfo;
    public SuggestionBox suggestionBox;
    public List<RankShow> rankShows;
    /** Whether the circle lets its members post. */
    public boolean publishEnable = true;
    /** The page's tabs; filled by the page, not by the reply's config. */
    public List<SquareTab> tags;

    public static class Circle implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String circleType;
        public String topBackgroundColor;
        /** Whether the signed-in user has joined (follows) the circle. */
        public boolean followStatus;
        public long postTotal;
        public RelateShow relateShow;
    }

    /** The show the circle belongs to, played from the circle's header. */
    public static class RelateShow implements Serializable {
        public String showId;
        public String title;
        public Action action;
    }

    public static class CurrentUser implements Serializable {
        public Contribution contribution;
        public LevelTask levelTask;
    }

    /** The user's contribution level in the circle, with its badge images and detail page. */
    public static class Contribution implements Serializable {
        public int level;
        public String icon;
        public String darkIcon;
        public Action action;
    }

    /** The circle's daily tasks for the user: signing in and reading. */
    public static class LevelTask implements Serializable {
        public Action action;
        public boolean signIn;
        public boolean readTask;
    }

    public static class CircleFriend implements Serializable {
        public long circleFriendTotal;
        /** Avatars of some friends in the circle. */
        public List<String> users;
    }

    /** What the share button shares. */
    public static class ShareBean implements Serializable {
        public String title;
        public String description;
        public String imageUrl;
        public String url;

        public ShareInfo toShareInfo() {
            ShareInfo info = new ShareInfo();
            info.title = title;
            info.description = description;
            info.imageUrl = imageUrl;
            info.url = url;
            info.contentOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            info.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_COMMUNITY_CONTENT;
            return info;
        }
    }

    /** The feedback entry; its action opens the suggestion page. */
    public static class SuggestionBox extends BaseBean implements Serializable {
    }

    /** A show of the circle's ranking. */
    public static class RankShow extends BaseBean implements Serializable {
        public String showId;
        public String img;
    }

    public static boolean hasCircle(CircleConfig config) {
        return config != null && config.circle != null && !TextUtils.isEmpty(config.circle.id);
    }

    public static boolean hasFollowed(CircleConfig config) {
        return hasCircle(config) && config.circle.followStatus;
    }

    public static boolean hasRelateShow(CircleConfig config) {
        return hasCircle(config) && config.circle.relateShow != null && config.circle.relateShow.action != null;
    }

    public static boolean hasContribution(CircleConfig config) {
        return config != null && config.currentUser != null && config.currentUser.contribution != null;
    }

    /** The circle gives the user level tasks (sign-in, reading). */
    public static boolean hasTask(CircleConfig config) {
        return config != null && config.currentUser != null && config.currentUser.levelTask != null;
    }

    public static boolean hasFinishSignIn(CircleConfig config) {
        return hasTask(config) && config.currentUser.levelTask.signIn;
    }

    public static boolean hasFinishReadTask(CircleConfig config) {
        return hasTask(config) && config.currentUser.levelTask.readTask;
    }

    /** A member with an unfinished read task: the page times the reading. */
    public static boolean shouldStartReadTask(CircleConfig config) {
        return hasTask(config) && !hasFinishReadTask(config) && hasFollowed(config);
    }

    public static boolean hasCircleFriend(CircleConfig config) {
        return hasCircle(config) && config.circleFriend != null && config.circleFriend.circleFriendTotal > 0;
    }

    /** The config can take a follow change of its circle (it has the circle and its friends block). */
    public static boolean isCircleFriendValid(CircleConfig config) {
        return hasCircle(config) && config.circleFriend != null;
    }

    public static boolean hasShare(CircleConfig config) {
        return config != null && config.shareInfo != null && !TextUtils.isEmpty(config.shareInfo.url);
    }

    public static boolean hasSuggestion(CircleConfig config) {
        return config != null && config.suggestionBox != null && config.suggestionBox.action != null;
    }

    public static boolean isPublishEnable(CircleConfig config) {
        return hasCircle(config) && config.publishEnable;
    }

    /** The tab at position; null when there is none. */
    public static SquareTab getTab(CircleConfig config, int position) {
        if (config == null || config.tags == null || position < 0 || position >= config.tags.size()) {
            return null;
        }
        return config.tags.get(position);
    }

    /** The circle's type as the page cached it for the id ("" when unknown). */
    public static String getCircleType(String circleId) {
        Context context = DebugConfig.getAppContext();
        if (context == null || TextUtils.isEmpty(circleId)) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("circle#" + circleId, "");
    }

    /** Report params of the circle page for a circle id and type. */
    public static ReportParams getReportParams(String circleId, String circleType) {
        return CommonParams.createReportParams(CIRCLE_PAGE_NAME, CIRCLE_SPM_AB)
                .append("circle_id", circleId)
                .append("circle_type", circleType == null ? "" : circleType);
    }

    public String getCircleType() {
        return circle == null || circle.circleType == null ? "" : circle.circleType;
    }

    public ReportParams getReportParams() {
        return getReportParams(circle == null ? null : circle.id, getCircleType());
    }

    /** Report params of the recommend dialog shown over the circle page. */
    public ReportParams getRecommendReportParams() {
        return getReportParams().withPageNameArg1("_recommend").append("spm_c", "recommend");
    }

    public String getShowId() {
        return circle == null || circle.relateShow == null ? "" : circle.relateShow.showId;
    }

    /** The contribution badge for the current theme. */
    public String getContributionUrl(boolean isDark) {
        if (!hasContribution(this)) {
            return null;
        }
        Contribution contribution = currentUser.contribution;
        return isDark && !TextUtils.isEmpty(contribution.darkIcon) ? contribution.darkIcon : contribution.icon;
    }

    public List<String> getCircleUsers() {
        return circleFriend == null || circleFriend.users == null ? new ArrayList<String>() : circleFriend.users;
    }

    public List<RankShow> getRankShows() {
        return rankShows;
    }

    /** A follow change of the circle: op 1 joins, op 2 leaves; the friend count follows it. */
    public void changeFollowStatus(int op) {
        if (circle == null) {
            return;
        }
        boolean follow = op == 1;
        if (circle.followStatus != follow && circleFriend != null) {
            circleFriend.circleFriendTotal = Math.max(0, circleFriend.circleFriendTotal + (follow ? 1 : -1));
        }
        circle.followStatus = follow;
    }

    /**
     * Hands the circle (and the posts to pin, on the first load) to every tab's request and
     * returns the tab to open: the checked one, else the first.
     */
    public int dispatchCircleId(String circleId, String topPostIds) {
        int index = 0;
        if (tags == null) {
            return index;
        }
        for (int i = 0; i < tags.size(); i++) {
            SquareTab tab = tags.get(i);
            if (tab == null) {
                continue;
            }
            tab.add("circleId", circleId);
            if (!TextUtils.isEmpty(topPostIds)) {
                tab.add("topPostIds", topPostIds);
            }
            if (tab.isChecked) {
                index = i;
            }
        }
        return index;
    }

    /** The wish egg of the circle is opened by the page's wish card; the config only gives its circle. */
    public void tryShowWishEgg(Context context) {
        if (context == null || !hasCircle(this)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent("com.youku.social/show_wish_egg");
        intent.putExtra("circleId", circle.id);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
