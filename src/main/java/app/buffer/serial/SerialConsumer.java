package app.buffer.serial;

import n.b.k_2;
import io.reactivex.functions.Consumer;

/**
 * Stream source that also accepts values pushed into it.
 * @param <T>
 */
public abstract class SerialConsumer<T> extends k_2<T> implements Consumer<T> {

    // methods

    @Override
    public abstract void accept(T t);

}
