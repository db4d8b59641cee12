/*
 * Hosts a single fragment in the yk_fl_fragment_container view. On creation it builds the fragment
 * class the subclass names, passing the launching intent's extras as its arguments, and swaps it
 * in with an immediate commit. If building or swapping throws, the activity opens the main page at
 * index 0 and finishes itself.
 */
package youku.feed.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.youku.video.R;

import com.media.arch.base.activity.BaseFragmentBase;
import app.base.fragment.BaseFragment2;
import activity.stack.MainPageNav;

public abstract class BaseFragmentActivity<T extends BaseFragment2> extends BaseFragmentBase<T> {
    private void internalReplaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.yk_fl_fragment_container, fragment, (String) null);
        // The commit runs synchronously and is allowed after state has been saved, so the
        // container already holds the fragment when onCreate returns.
        transaction.commitNowAllowingStateLoss();
    }

    private void setupFragment() {
        replaceFragment(instantiateFragment());
    }

    private void toHome() {
        try {
            MainPageNav.navToPage(this, 0);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public T instantiateFragment() {
        // The unchecked cast relies on getFragmentClass returning a subtype of T; the intent
        // extras become the new fragment's arguments.
        return (T) Fragment.instantiate(getContext(), getFragmentClass().getName(), getIntent().getExtras());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupFragment();
    }

    public void remove(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void replaceFragment(T baseFragment) {
        try {
            // mBaseFragment is assigned before the transaction, so it still points at the new
            // fragment when the swap throws and the activity goes home.
            this.mBaseFragment = baseFragment;
            internalReplaceFragment(baseFragment.getFragment());
        } catch (Exception e) {
            e.printStackTrace();
            toHome();
        }
    }

    public abstract Class<? extends T> getFragmentClass();
}
