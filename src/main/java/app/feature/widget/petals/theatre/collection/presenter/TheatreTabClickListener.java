package app.feature.widget.petals.theatre.collection.presenter;

import com.alibaba.vase.v2.petals.theatrecollection.presenter.TheatreCollectionPresenter;
import com.alibaba.vase.v2.petals.theatrecollection.view.TheatreCollectionTabIndicator;

/**
 * The tab listener the theatre collection gives its tab indicator: the indicator switches the
 * presenter's list to the tapped tab's items.
 */
public class TheatreTabClickListener implements TheatreCollectionTabIndicator.TabClickListener {
    public final TheatreCollectionPresenter presenter;

    public TheatreTabClickListener(TheatreCollectionPresenter presenter) {
        this.presenter = presenter;
    }
}
