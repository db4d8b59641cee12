package app.layer.view;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter showing one fragment per entry of its dataset. Subclasses build the fragment for a
 * position; the adapter remembers the fragments currently attached, by position.
 */
public abstract class BasePagerAdapter<DATA> extends FragmentStatePagerAdapter {

    protected final List<DATA> mDataset = new ArrayList<>();
    private final SparseArray<WeakReference<Fragment>> mFragments = new SparseArray<>();
    private Fragment mPrimaryItem;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mFragments.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mPrimaryItem = object instanceof Fragment ? (Fragment) object : null;
    }

    /** The fragment the pager shows now, or null. */
    public Fragment getActualCurrentPrimaryItem() {
        return mPrimaryItem;
    }

    public Fragment getmCurrentPrimaryItem() {
        return mPrimaryItem;
    }

    /** Calls the consumer with each attached fragment (null once collected) and its position. */
    public void forEachFragment(FragmentConsumer consumer) {
        for (int i = 0; i < mFragments.size(); i++) {
            consumer.accept(mFragments.valueAt(i).get(), mFragments.keyAt(i));
        }
    }

    /** The attached fragment at this position, or null. */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> ref = mFragments.get(position);
        return ref == null ? null : ref.get();
    }

    /** The live fragment at the position; null when none is attached there. */
    public Fragment getActualFragment(int position) {
        return getFragment(position);
    }

    public SparseArray<WeakReference<Fragment>> getFragments() {
        return mFragments;
    }

    /** The entry at this position, or null outside the dataset. */
    public DATA getData(int position) {
        return position >= 0 && position < mDataset.size() ? mDataset.get(position) : null;
    }

    public List<DATA> getDataset() {
        return mDataset;
    }

    public void setDataset(List<DATA> dataset) {
        mDataset.clear();
        if (dataset != null) {
            mDataset.addAll(dataset);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    public interface FragmentConsumer {

        void accept(Fragment fragment, int index);
    }
}
