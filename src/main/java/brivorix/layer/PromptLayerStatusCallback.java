/*
 * Base status callback that keeps a view only through a WeakReference, so it does not hold the
 * view in memory, and requires subclasses to supply a container.
 */
package brivorix.layer;

import android.view.ViewGroup;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;

import java.lang.ref.WeakReference;

public abstract class PromptLayerStatusCallback extends PromptControlLayerStatusCallback {
    public WeakReference<Object> viewRef;

    public void setViewRef(Object view) {
        viewRef = new WeakReference<>(view);
    }

    public abstract ViewGroup getContainer();

}
