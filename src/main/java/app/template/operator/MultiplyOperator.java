/*
 * Multiplies an input read as a double by a fixed factor.
 */
package app.template.operator;

/**
 * 乘法算子
 *
 */
public class MultiplyOperator implements Operator2 {
    public Double factor;

    public MultiplyOperator(Double factor) {
        this.factor = factor;
    }

    @Override
    public Object apply(Object in) {
        double value = 0;
        if (factor != null) {
            // Numbers are widened and numeric strings parsed, while unparsable strings and other
            // types count as 0; e.g. factor 3 with "2" gives 6.0.
            if (in instanceof Number) {
                value = ((Number) in).doubleValue();
            } else if (in instanceof String) {
                try {
                    value = Double.parseDouble((String) in);
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            return Double.valueOf(value) * factor;
        }
        // With no factor the input is ignored and 0.0 is returned.
        return value;
    }
}
