/*
 * Defines what a presenter uses to drive the play control bar: title and id text, mask colour,
 * buffer and position progress, and switches for gestures, dragging, seeking and track visibility.
 * It also exposes queries for dragging and visibility, and access to the bar's root view.
 */
package app.player.control2;

import com.youku.oneplayer.view.BaseView;

public interface PlayControlView<P> extends BaseView<P> {

    void setTitle(String title);

    void setIdText(String id);

    void setMaskColor(int maskColor);

    void setBufferProgress(int bufferPer);

    void setPosition(int progress);

    void setGestureEnabled(boolean gestureEnabled);

    void setDraggable(boolean draggable);

    boolean isDragging();

    void setSeekEnabled(boolean enable);

    void setTrackVisible(boolean enable);


    /**
     * 控制栏是否在显示
     */
    boolean isShow();

    /** The bar's view (its inflated layout). */
    android.view.View getView();

}
