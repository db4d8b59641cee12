/*
 * Has no fields, and toString always returns the same fixed text.
 */
package app.frequency;

public class PositionRuleDate {
    @Override
    public String toString() {
        return "FrequencyPositionRuleDate{positionTag='null', ruleList=null}";
    }
}
