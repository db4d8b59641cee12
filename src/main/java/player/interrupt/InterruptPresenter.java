/*
 * Marker presenter type that PlayInterruptedPlugin implements; it adds nothing.
 */
package player.interrupt;

import com.youku.oneplayer.view.BasePresenter;

public interface InterruptPresenter extends BasePresenter {
}
