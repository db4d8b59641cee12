package app.main.detail.cms.card.half.score.view;

/**
 * A hot-tip view of the half-screen score card: it shows the heat value and its label.
 */
public interface ScoreTipsView {

    void setHotTips(String heatStr, String labelStr);

    /** The layout the tip view is in (tip views are views), or null while detached. */
    android.view.ViewParent getParent();
}
