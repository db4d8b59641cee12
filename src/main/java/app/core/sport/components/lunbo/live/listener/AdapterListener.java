package app.core.sport.components.lunbo.live.listener;

import app.sport.lunbo.base.LunboGalleryListener;

/** What a banner presenter hands its gallery adapter to hear about the adapter's data changes. */
public interface AdapterListener extends LunboGalleryListener {
}
