/*
 * Contract for one reputation reason: keyword, weight and a settable integer score.
 */
package reputation.contract;

public interface ReputationReason {
    String getKeyword();

    int getScore();

    String getWeight();

    void setScore(int score);
}
