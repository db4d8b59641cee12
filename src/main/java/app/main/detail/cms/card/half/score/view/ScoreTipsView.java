package app.main.detail.cms.card.half.score.view;

/**
 * A hot-tip view of the half-screen score card: it shows the heat value and its label.
 */
public interface ScoreTipsView {

    void setHotTips(String heatStr, String labelStr);
}
