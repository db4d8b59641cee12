/*
 * Marker interface with no members beyond BasePresenter; the layer view casts to it.
 */
package app.multiscreen.business;

import com.youku.oneplayer.view.BasePresenter;

public interface MultiScreenBusinessPresenter extends BasePresenter {
}
