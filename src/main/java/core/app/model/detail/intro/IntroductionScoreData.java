package core.app.model.detail.intro;

import java.io.Serializable;

/**
 * The score of the introduction's score block: the score in tenths (85 shows as 8.5) and the text
 * beside the stars, read from the node's data by field name.
 */
public class IntroductionScoreData implements Serializable {
    public int score;
    public String desc;
}
