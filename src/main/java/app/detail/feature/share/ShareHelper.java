package app.detail.feature.share;

import app.detail.activity.ActivityData2;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

/**
 * What a share of the detail page's video reads: the page (host), its state, and the playlist the
 * video was opened in.
 */
public class ShareHelper {
    public final ActivityData2 host;
    public final IPropertyProvider propertyProvider;

    public ShareHelper(ActivityData2 host) {
        this.host = host;
        this.propertyProvider = host.getPropertyProvider();
    }

    /** The id of the playlist being played, or null outside a playlist. */
    public String getListId() {
        return propertyProvider.getPlayerIntentData() == null ? null : propertyProvider.getPlayerIntentData().playListId;
    }
}
