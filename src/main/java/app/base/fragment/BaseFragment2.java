package app.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed host, known by this contract rather than by its class; the host reaches the
 * page's own Fragment through getFragment.
 */
public interface BaseFragment2 {

    Fragment getFragment();
}
