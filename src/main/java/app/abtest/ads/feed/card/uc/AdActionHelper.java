package app.abtest.ads.feed.card.uc;

import com.youku.arch.pom.base.ReportExtend;

import java.util.Map;

/**
 * What the parts of a feed ad card (cover, footer, play-over panel) ask the card for when they
 * report: the kind of the ad's action, the card's tracking parameters and the report extend of a
 * module of the card ("card", "more", or the action kind).
 */
public interface AdActionHelper {

    /** "download", "learnmore" or "bidAction"; "" before the card is bound. */
    String getActionType();

    Map<String, String> getTrackParams();

    ReportExtend buildReportExtend(String moduleName);
}
