package app.core.sport.components.lunbo.live.listener;

import app.sport.lunbo.adapter.LunboAdapterBase;

/** A banner presenter that hands its pager adapter to its base, which fills it with the items. */
public interface AdapterProvider {
    LunboAdapterBase getAdapter();
}
