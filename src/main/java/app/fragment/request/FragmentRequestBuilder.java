/*
 * Adds to BasePagerAdapter a way to visit the fragments it tracks. getFragments returns weak
 * references keyed by pager position, and forEachFragment hands each entry's fragment and key to a
 * FragmentConsumer.
 */
package app.fragment.request;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class FragmentRequestBuilder<DATASET> extends BasePagerAdapter<DATASET> {


    public FragmentRequestBuilder(FragmentManager fm) {
        super(fm);
    }

    public void forEachFragment(FragmentConsumer fragmentConsumer) {
        SparseArray<WeakReference<Fragment>> refs = getFragments();
        if (refs != null && refs.size() > 0) {
            int size = refs.size();
            for (int i = 0; i < size; i++) {
                // The sparse array's key is the pager position, so the consumer gets that key, not
                // the loop counter i.
                int index = refs.keyAt(i);
                WeakReference<Fragment> ref = refs.get(index);
                if (ref != null) {
                    // ref.get() returns null once the fragment has been garbage-collected, so
                    // accept must handle a null fragment.
                    fragmentConsumer.accept(ref.get(), index);
                }
            }
        }
    }

    public interface FragmentConsumer extends BasePagerAdapter.FragmentConsumer {

        /**
         * accept fragment
         *
         * @param fragment 回调参数
         */
        void accept(Fragment fragment, int index);
    }
}
