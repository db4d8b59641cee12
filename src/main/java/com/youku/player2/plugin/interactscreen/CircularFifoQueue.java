package com.youku.player2.plugin.interactscreen;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A first-in first-out queue of fixed size: adding to a full queue drops its oldest element.
 * get(0) is the oldest.
 */
public class CircularFifoQueue<E> extends AbstractCollection<E> {
    private final int maxSize;
    private final ArrayDeque<E> elements;

    public CircularFifoQueue(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("size must be positive");
        }
        this.maxSize = maxSize;
        this.elements = new ArrayDeque<>(maxSize);
    }

    @Override
    public synchronized boolean add(E element) {
        if (elements.size() == maxSize) {
            elements.pollFirst();
        }
        elements.addLast(element);
        return true;
    }

    public synchronized E get(int index) {
        if (index < 0 || index >= elements.size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + elements.size());
        }
        int i = 0;
        for (E element : elements) {
            if (i++ == index) {
                return element;
            }
        }
        throw new IndexOutOfBoundsException("index " + index);
    }

    public boolean isAtFullCapacity() {
        return size() == maxSize;
    }

    public int maxSize() {
        return maxSize;
    }

    @Override
    public synchronized int size() {
        return elements.size();
    }

    @Override
    public synchronized Iterator<E> iterator() {
        return new ArrayList<>(elements).iterator();
    }

    @Override
    public synchronized void clear() {
        elements.clear();
    }

    @Override
    public synchronized boolean remove(Object o) {
        return elements.remove(o);
    }

    @Override
    public synchronized boolean removeAll(Collection<?> c) {
        return elements.removeAll(c);
    }

    @Override
    public synchronized boolean retainAll(Collection<?> c) {
        return elements.retainAll(c);
    }
}
