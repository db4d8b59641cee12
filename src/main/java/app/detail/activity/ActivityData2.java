package app.detail.activity;

import androidx.fragment.app.Fragment;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

/**
 * What a detail page gives its parts: its state (property provider), the calls it offers
 * (method provider), its presenters, and the fragment it shows in.
 */
public interface ActivityData2 {
    IPropertyProvider getPropertyProvider();

    MethodProvider getMethodProvider();

    PresenterProvider getPresenterProvider();

    Fragment getFragment();
}
