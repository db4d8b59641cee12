package detail.scenes.viewholder;

import app.detail.activity.ActivityData2;
import app.main.detail.ui.module.popad.HalfPopAdHolder;

/**
 * The detail page's pop ad holder: its half-screen pop ad presenter, made with the holder, and
 * whether that ad is showing.
 */
public class ViewHolderImpl extends HalfPopAdHolder implements ViewHolder {
    public final ActivityData2 host;

    public ViewHolderImpl(ActivityData2 host) {
        this.host = host;
        prepare();
        if (host.getPropertyProvider() != null) {
            presenter.context = host.getPropertyProvider().getActivity();
        }
    }

    @Override
    public boolean isPopAdShowing() {
        return presenter != null && presenter.adShowing;
    }
}
