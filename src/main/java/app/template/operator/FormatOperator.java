/*
 * Formats the input with the stored format through String.format; a null format turns into the
 * pattern "null".
 */
package app.template.operator;

public class FormatOperator implements Operator2 {
    public Object format;

    public FormatOperator(Object format) {
        this.format = format;
    }

    @Override
    public Object apply(Object in) {
        return String.format(String.valueOf(format), in);
    }
}
