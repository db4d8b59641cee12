/*
 * Marker presenter type that adds nothing to BasePresenter; ReactionLayerView casts its presenter
 * to it.
 */
package reaction.multiscreen;

import com.youku.oneplayer.view.BasePresenter;

public interface ReactionPresenter extends BasePresenter {
}
