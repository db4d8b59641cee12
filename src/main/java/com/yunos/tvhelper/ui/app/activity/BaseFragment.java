package com.yunos.tvhelper.ui.app.activity;

/**
 * Base of the cast helper's fragments: the view state, the root view and the hosting activity.
 */
public class BaseFragment extends androidx.fragment.app.Fragment {
    /** Where the fragment stands; haveView tells whether its view exists. */
    public final Stat stat = new Stat();

    public class Stat {
        public boolean haveView() {
            return getView() != null;
        }
    }

    public android.view.View rootView() {
        return getView();
    }

    public <T extends android.view.View> T rootViewAs(Class<T> type) {
        return type.cast(getView());
    }

    public androidx.fragment.app.FragmentActivity activity() {
        return getActivity();
    }

    public BaseActivity baseActivity() {
        return (BaseActivity) getActivity();
    }
}
