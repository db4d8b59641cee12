/*
 * Mutable holder for one reputation reason; keyword and weight come from the constructor, and the
 * score is set separately.
 */
package reputation.model;

import reputation.contract.ReputationReason;

public final class ReputationReasonImpl implements ReputationReason {
    public String keyword;
    public String weight;
    /**
     * Starts at 0 and changes only through setScore.
     */
    public int score;

    public ReputationReasonImpl(String keyword, String weight) {
        super();
        this.keyword = keyword;
        this.weight = weight;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public String getWeight() {
        return weight;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public void setScore(int score) {
        this.score = score;
    }
}
