package fusion.ad.player;

/**
 * The fusion ad player of the player SDK's own renderer (OPR). Here it plays like
 * {@link FusionAdPlayer}, on the video view's foreground layer, and keeps the scale the presenter
 * gives for the ad's frame inside the video ("0_&lt;w&gt;_0_&lt;h&gt;", fractions of the view).
 */
public class OprFusionPlayer extends FusionAdPlayer {
    public String scaleParams;

    @Override
    public String getPlayerName() {
        return "OprPlayer";
    }
}
