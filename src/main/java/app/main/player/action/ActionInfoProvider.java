package app.main.player.action;

/**
 * Gives a panel the report card and the like data of the video it shows.
 */
public interface ActionInfoProvider {

    CardSlot getReportInfo();

    FollowAndLikeTrack getPraiseInfo();
}
