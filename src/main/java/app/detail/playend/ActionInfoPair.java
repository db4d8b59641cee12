/*
 * Pairs a ReportInfo and a PraiseInfo for ActionInfoProvider, handing them out as their CardSlot
 * and FollowAndLikeTrack views; both fields are public and can be replaced after construction.
 */
package app.detail.playend;

import app.main.player.action.ActionInfoProvider;
import app.main.player.action.CardSlot;
import app.main.player.action.FollowAndLikeTrack;

public class ActionInfoPair implements ActionInfoProvider {
    public ReportInfo reportInfo;
    public PraiseInfo praiseInfo;

    public ActionInfoPair(ReportInfo reportInfo, PraiseInfo praiseInfo) {
        this.reportInfo = reportInfo;
        this.praiseInfo = praiseInfo;
    }

    @Override
    public CardSlot getReportInfo() {
        return reportInfo;
    }

    @Override
    public FollowAndLikeTrack getPraiseInfo() {
        return praiseInfo;
    }
}
