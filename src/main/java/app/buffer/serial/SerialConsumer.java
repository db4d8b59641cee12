package app.buffer.serial;

import n.b.k_2;
import n.b.v.d_2;

/**
 * Stream source that also accepts values pushed into it.
 * @param <T>
 */
public abstract class SerialConsumer<T> extends k_2<T> implements d_2<T> {

    // methods

    @Override
    public abstract void accept(T t);

}
