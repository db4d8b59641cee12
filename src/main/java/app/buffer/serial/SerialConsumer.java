package app.buffer.serial;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Stream source that also accepts values pushed into it.
 * @param <T>
 */
public abstract class SerialConsumer<T> extends Flowable<T> implements Consumer<T> {

    // methods

    @Override
    public abstract void accept(T t);

}
