/*
 * Sorts ReputationReason objects by parsing each one's weight string to a float, defaulting to 0
 * when the string is null or fails to parse. Both arguments are cast, so any other element type
 * throws ClassCastException.
 */
package app.feed.sort;

import app.util.StreamUtils;
import reputation.contract.ReputationReason;

import java.util.Comparator;

/**
 * Orders items by their numeric weight text, highest first; text that is missing or
 * not a number counts as 0.
 */
final public class FloatTextComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        ReputationReason second = (ReputationReason) o2;
        float firstWeight = 0.0F;
        float secondWeight;
        // A parse failure from Float.parseFloat, such as weight "abc", is caught and counted as 0,
        // the same as a null weight.
        try {
            String text = second.getWeight();
            if (text != null) {
                secondWeight = Float.parseFloat(text);
            } else {
                secondWeight = 0.0F;
            }
        } catch (Exception e) {
            secondWeight = 0.0F;
        }
        Float boxedSecond = secondWeight;
        ReputationReason first = (ReputationReason) o1;
        try {
            String text = first.getWeight();
            if (text != null) {
                firstWeight = Float.parseFloat(text);
            }
        } catch (Exception e) {
        }
        // Passing the second weight first reverses the comparison; for weights "2.5" and "abc" the
        // values compared are 0 and 2.5.
        return StreamUtils.compareValues(boxedSecond, firstWeight);
    }
}
