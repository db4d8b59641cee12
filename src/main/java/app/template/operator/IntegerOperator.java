/*
 * Truncates any Number input to an int, e.g. 3.9 to 3; anything else, numeric strings included,
 * gives null.
 */
package app.template.operator;

/**
 * 数字转换算子
 *
 */
public class IntegerOperator implements Operator2 {
    @Override
    public Object apply(Object in) {
        if (in instanceof Number) {
            //数据物理类型的修改
            return ((Number) in).intValue();
        }
        return null;
    }
}
