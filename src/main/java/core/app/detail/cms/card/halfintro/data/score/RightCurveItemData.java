package core.app.detail.cms.card.halfintro.data.score;

import app.data.ActionBean2;

/**
 * The right part of the half-screen score card: the heat curve's title, its recent scores (oldest
 * first), the heat shown when there is a single score (value and label) and the part's action,
 * read from the node's data by field name.
 */
public class RightCurveItemData extends ActionBean2 {
    public Integer[] curveScores;
    public String hotTitle;
    public String hotDesc;
}
