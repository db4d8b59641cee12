/*
 * Presenter type for the AI player lab; it adds no members to BasePresenter.
 */
package app.talvadex.tips;

import com.youku.oneplayer.view.BasePresenter;

public interface AIPlayerLabPresenter extends BasePresenter {}
