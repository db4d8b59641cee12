/*
 * A SparseArray subclass whose own inherited storage stays empty; all entries live in the
 * delegate. Callers get mutual exclusion only for calls made through the wrapper, because the lock
 * is the wrapper's own monitor.
 */
package barrage.tips;

import android.util.SparseArray;

/**
 * Thread-safe wrapper around a {@link SparseArray}: every call is synchronized and forwarded to the delegate.
 */
public class SynchronizedSparseArray<T> extends SparseArray<T> {
    /**
     * Public, so code that uses this field directly works outside the wrapper's lock.
     */
    public SparseArray<T> delegate;

    public SynchronizedSparseArray(SparseArray<T> delegate) {
        // Capacity 0 because the inherited array is never used.
        super(0);
        this.delegate = delegate;
    }

    @Override
    public SynchronizedSparseArray<T> clone() {
        // super.clone copies the wrapper field by field, so the copy would share the delegate
        // reference. The delegate is replaced below.
        SynchronizedSparseArray<T> hostSynchronizedSparseArray = (SynchronizedSparseArray) super.clone();
        // The delegate is cloned under this wrapper's lock so no concurrent write runs during the
        // copy. Afterwards the clone has its own storage and its own monitor.
        synchronized(this) {
            hostSynchronizedSparseArray.delegate = this.delegate.clone();
        }

        return hostSynchronizedSparseArray;
    }

    /**
     * A compound sequence such as get followed by put is not atomic. Callers that need that must
     * synchronize on the wrapper themselves.
     */
    @Override
    public synchronized void append(int key, T value) {
        this.delegate.append(key, value);
    }

    @Override
    public synchronized void clear() {
        this.delegate.clear();
    }

    @Override
    public synchronized void delete(int key) {
        this.delegate.delete(key);
    }

    @Override
    public synchronized T get(int key) {
        return this.delegate.get(key);
    }

    @Override
    public synchronized T get(int key, T valueIfKeyNotFound) {
        return this.delegate.get(key, valueIfKeyNotFound);
    }

    @Override
    public synchronized int indexOfKey(int key) {
        return this.delegate.indexOfKey(key);
    }

    @Override
    public synchronized int indexOfValue(T value) {
        return this.delegate.indexOfValue(value);
    }

    @Override
    public synchronized int keyAt(int index) {
        return this.delegate.keyAt(index);
    }

    @Override
    public synchronized void put(int key, T value) {
        this.delegate.put(key, value);
    }

    @Override
    public synchronized void remove(int key) {
        this.delegate.remove(key);
    }

    @Override
    public synchronized void removeAt(int index) {
        this.delegate.removeAt(index);
    }

    @Override
    public synchronized void removeAtRange(int index, int size) {
        this.delegate.removeAtRange(index, size);
    }

    @Override
    public synchronized void setValueAt(int index, T value) {
        this.delegate.setValueAt(index, value);
    }

    @Override
    public synchronized int size() {
        return this.delegate.size();
    }

    @Override
    public synchronized String toString() {
        return this.delegate.toString();
    }

    @Override
    public synchronized T valueAt(int index) {
        return this.delegate.valueAt(index);
    }
}
