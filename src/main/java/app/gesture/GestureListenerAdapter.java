/*
 * Wraps a GestureManager as a GestureListener; startRecognition hands one to each camera preview
 * frame callback it installs.
 */
package app.gesture;

import app.gesture.event.listener.GestureListener;

/**
 * GestureListener实现者，持有GestureManager的引用
 */
public class GestureListenerAdapter implements GestureListener {

    public final GestureManager manager;

    public GestureListenerAdapter(GestureManager manager) {
        this.manager = manager;
    }

}
