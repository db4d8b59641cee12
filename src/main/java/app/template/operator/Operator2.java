package app.template.operator;

/**
 * 解析表达式使用的内部算子
 *
 */
public interface Operator2<T, R> {
    /**
     * 执行
     *
     * @param in 前时算子的入参
     */
    R apply(T in);
}
