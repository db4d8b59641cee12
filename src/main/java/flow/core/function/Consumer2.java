package flow.core.function;

/** A listener of values (an rx Consumer), so it can be handed where a Consumer is taken. */
public interface Consumer2<T> extends io.reactivex.functions.Consumer<T> {
}
