package core.functions;

/**
 * A callback handed one value (a JSON object for its callers), answering with a result.
 */
public interface JsonConsumer<T, R> {
    R invoke(T value);
}
