/*
 * Forwards values to the wrapped consumer one call at a time. The first caller to find the
 * processor idle sets the emitting flag and delivers its value outside the lock. Callers arriving
 * meanwhile append their values, under the same lock, to a pending chain of five-slot arrays.
 * After its own value, the emitting caller keeps detaching and delivering that chain in order, and
 * clears the flag only when none is left. Subscribers are handed straight to the wrapped consumer.
 */
package app.buffer.serial;

import org.reactivestreams.Subscriber;

/**
 * Serializes calls to the wrapped consumer; values arriving while another call is emitting are queued.
 * @param <T>
 */
public final class SerializedProcessor<T> extends SerialConsumer<T> {

    // constructors

    public SerializedProcessor(SerialConsumer<T> downstream) {
        this.downstream = downstream;
    }

    // fields

    public final SerialConsumer<T> downstream;

    /**
     * Guarded by this object's lock; true while one caller is delivering values downstream.
     */
    public boolean emitting;

    /**
     * Queued values, or null when nothing waits; the emitting caller swaps it for null before
     * delivering it.
     */
    public ArrayNode<T> pending;

    // methods

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        this.downstream.subscribe(s);
    }

    @Override
    public void accept(final T t) {
        synchronized (this) {
            if (this.emitting) {
                if (this.pending == null) {
                    this.pending = new ArrayNode<>(4);
                }
                Object[] tail = this.pending.tail;
                int count = this.pending.count;
                // When all four value slots are full, a new array is linked through slot 4 and
                // becomes the tail; for example, the fifth queued value lands at index 0 of the
                // second array.
                if (count == 4) {
                    Object[] newTail = new Object[5];
                    tail[4] = newTail;
                    this.pending.tail = newTail;
                    tail = newTail;
                    count = 0;
                }
                tail[count] = t;
                this.pending.count = count + 1;
                return;
            }
            this.emitting = true;
        }
        // Called outside the lock, so concurrent callers queue instead of blocking for the whole
        // downstream call.
        this.downstream.accept(t);

        for (;;) {
            ArrayNode<T> current;
            synchronized (this) {
                // The flag is cleared in the same locked block that finds no chain, so a value
                // queued at that moment is not stranded.
                current = this.pending;
                if (current == null) {
                    this.emitting = false;
                    return;
                }
                this.pending = null;
            }

            final SerialConsumer<T> consumer = this.downstream;
            // Follows the link in slot 4; the first null slot ends the partly filled last array.
            for (Object[] node = current.slots; node != null; node = (Object[])node[4]) {
                for (int i = 0; i < 4; i++) {
                    T v = (T)node[i];
                    if (v == null) {
                        break;
                    }

                    consumer.accept(v);
                }
            }
        }
    }
}
