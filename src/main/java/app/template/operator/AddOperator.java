/*
 * Adds a fixed addend to an input read as a double.
 */
package app.template.operator;

/**
 * 加法算子
 *
 */
public class AddOperator implements Operator2 {
    public Double addend;

    public AddOperator(Double addend) {
        this.addend = addend;
    }

    @Override
    public Object apply(Object in) {
        double value = 0;
        if (addend != null) {
            // Numbers are widened and numeric strings parsed, while unparsable strings and other
            // types count as 0; e.g. addend 2.5 with "4" gives 6.5.
            if (in instanceof Number) {
                value = ((Number) in).doubleValue();
            } else if (in instanceof String) {
                try {
                    value = Double.parseDouble((String) in);
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            return Double.valueOf(value) + addend;
        }
        // With no addend the input is ignored and 0.0 is returned.
        return value;
    }
}
