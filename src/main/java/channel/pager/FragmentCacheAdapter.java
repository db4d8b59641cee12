/*
 * Caches channel fragments by channel nodeKey, so a channel keeps its fragment when its pager
 * position or the dataset changes. createFragment, findFragment and instantiateItem reuse the
 * cached fragment when one exists. destroyItem and clearFragmentsExcept empty cache entries and
 * position slots. getItemPosition refreshes the selected fragment in place with the pending node,
 * and otherwise forces the fragment to be recreated. setPendingNode tracks whether the selection
 * has moved, and both getItemPosition and setDataset read that state to decide between refreshing
 * and clearing. A weak-reference array indexed by position stands in for the base adapter's
 * fragment array.
 */
package channel.pager;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.feed.channel.ChannelFragment;
import com.app.feed.channel.ChannelFragmentFactory;
import com.app.node.page.NodePagerAdapter;

import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FragmentCacheAdapter extends NodePagerAdapter {
    /**
     * Values may be null after their fragment is destroyed, and createFragment and findFragment
     * treat a null value as a miss.
     */
    public HashMap<String, Fragment> fragmentsByKey = new HashMap<>();
    /**
     * incrSize fills keys 0..n in order, so the index passed to setValueAt equals the position.
     * getFragments returns this array instead of the base one.
     */
    public SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    /**
     * Null until the first setPendingNode call and false after it. A later call that moves the
     * selection to another index sets it to true, and nothing in this class sets it back.
     */
    public Boolean selectedFlag;

    public FragmentCacheAdapter(FragmentManager fm) {
        super(fm);
        fragmentsCreator = new ChannelFragmentFactory(fragmentManager);
    }

    @Override
    public Fragment createFragment(int position) {
        // A channel with no nodeKey, or a missing channel, is never cached, so each call for it
        // builds a new fragment.
        Channel channel = getData(position);
        String key = channel != null ? channel.nodeKey : null;
        if (key != null) {
            Fragment fragment = fragmentsByKey.get(key);
            if (fragment != null) {
                return fragment;
            }
        }
        Fragment fragment = super.createFragment(position);
        // getItemPosition later compares this index with selectedPosition.
        if (fragment instanceof ChannelFragment) {
            ((ChannelFragment) fragment).setIndex(position);
        }
        if (key != null) {
            fragmentsByKey.put(key, fragment);
        }
        return fragment;
    }

    @Override
    public void setPendingNode(Node node, int index) {
        // Example: with the flag already set and selectedPosition 3, a call with index 5 sets it
        // to true, while a call with index 3 leaves it as it is.
        if (index != selectedPosition && selectedFlag != null) {
            selectedFlag = true;
        }
        if (selectedFlag == null) {
            selectedFlag = false;
        }
        this.pendingNode = node;
        this.selectedPosition = index;
    }

    @Override
    public Fragment getFragment(int position) {
        return findFragment(position);
    }

    @Override
    public SparseArray<WeakReference<Fragment>> getFragments() {
        return fragmentRefs;
    }


    @Override
    public int getItemPosition(Object object) {
        boolean refresh = false;
        boolean channelFragment = object instanceof ChannelFragment;
        if (channelFragment) {
            ChannelFragment fragment = (ChannelFragment) object;
            int index = fragment.getIndex();
            // The fragment is kept only if it sits at the selected index, the selection has never
            // moved, and its channel still has the same nodeKey as the data at that index.
            if (index < dataset.size() && selectedPosition == index) {
                boolean changed = selectedFlag != null && selectedFlag;
                if (!changed) {
                    Channel channel = getData(index);
                    Channel ochannel = fragment.getChannel();
                    if (ochannel != null) {
                        refresh = TextUtils.equals(channel.nodeKey, ochannel.nodeKey);
                    }
                }
            }
        }

        if (refresh && channelFragment) {
            ChannelFragment fragment = (ChannelFragment) object;
            if (fragment.getIndex() == selectedPosition) {
                // The fragment receives the node last passed to setPendingNode, and the pager
                // keeps it in place.
                fragment.refresh(pendingNode);
                // POSITION_UNCHANGED
                return -1;
            }
        }
        // POSITION_NONE
        return -2;
    }

    @Override
    public void setDataset(List<Channel> dataset) {
        // Read before the base call so that the entry at the selected position can be compared
        // between the old list and the new one.
        List<Channel> oldChannels = this.dataset;
        super.setDataset(dataset);
        // Once the selection has moved, every cached fragment is cleared.
        boolean refresh = selectedFlag != null && selectedFlag;
        String selectedKey = null;
        if (!refresh && null != oldChannels) {
            Channel oChannel = selectedPosition >= 0 && selectedPosition < oldChannels.size() ? oldChannels.get(selectedPosition) : null;
            Channel channel = null != dataset && selectedPosition >= 0 && selectedPosition < dataset.size() ? getData(selectedPosition) : null;
            // Example: with selectedPosition 1, old [A,B,C] and new [A,B,D] keep B's fragment. New
            // [B,A] puts A at position 1, so every fragment is cleared.
            selectedKey = oChannel != null && channel != null && TextUtils.equals(oChannel.nodeKey, channel.nodeKey) ? oChannel.nodeKey : null;
            clearFragmentsExcept(selectedKey);
        } else {
            clearFragmentsExcept(selectedKey);
        }
    }

    // Destroys every cached fragment except the one stored under selectedKey, which is kept at the selected position.
    public final void clearFragmentsExcept(String selectedKey) {
        if (null != fragmentsByKey && fragmentsByKey.size() > 0) {
            Fragment selectedFragment = null;

            int i = 0;
            for (Iterator<String> iter = fragmentsByKey.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                try {
                    boolean needuninited = true;
                    if (null != selectedKey && selectedKey.equals(key)) {
                        needuninited = false;
                    }
                    if (needuninited) {
                        // The position passed is a running count of destroyed fragments, not their
                        // pager positions, and the container is null. A failure on one fragment is
                        // printed and the loop goes on.
                        super.destroyItem(null, i++, fragmentsByKey.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (selectedKey == null) {
                fragmentsByKey.clear();
            } else {
                for (String key : fragmentsByKey.keySet()) {
                    if (selectedKey.equals(key)) {
                        selectedFragment = fragmentsByKey.get(key);
                    } else {
                        // Values are replaced rather than removed. Putting an existing key is not
                        // a structural change to a HashMap, so iterating its key set here does not
                        // fail.
                        fragmentsByKey.put(key, null);
                    }
                }
            }
            // Rebuilt so that the array holds only the kept fragment, at selectedPosition.
            fragmentRefs.clear();
            if (null != selectedFragment) {
                incrSize(fragmentRefs, selectedPosition);
                fragmentRefs.setValueAt(selectedPosition, new WeakReference<Fragment>(selectedFragment));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            if (object instanceof ChannelFragment) {
                // A keep-alive fragment is left alone: its cache entry stays, and the base
                // destroyItem is not called.
                boolean keepAlive = ((ChannelFragment) object).keepAlive();
                if (keepAlive) {
                    return;
                }
                Channel channel = ((ChannelFragment) object).getChannel();
                if (channel != null) {
                    String key = channel.nodeKey;
                    if (key != null) {
                        // Nulling the entry makes the next createFragment or findFragment for this
                        // channel miss, so a new fragment is built.
                        fragmentsByKey.put(key, null);
                    }
                }
            }
            super.destroyItem(container, position, object);
            // Any error in this method, including one from the base call, is printed and
            // swallowed.
            fragmentRefs.setValueAt(position, new WeakReference<Fragment>(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // super.getFragments reads the base adapter's array, not fragmentRefs. Its slot for
            // this position is emptied if that slot exists.
            SparseArray<WeakReference<Fragment>> fragments = super.getFragments();
            if (fragments != null && fragments.size() > position) {
                fragments.setValueAt(position, new WeakReference<Fragment>(null));
            }
            Fragment f = findFragment(position);
            // The cached fragment for this channel is reused. Otherwise the base adapter
            // instantiates one.
            if (null == f) {
                f = (Fragment) super.instantiateItem(container, position);
            }
            incrSize(fragmentRefs, position);
            fragmentRefs.setValueAt(position, new WeakReference<Fragment>(f));
            return f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an error the base adapter instantiates the item without this class's bookkeeping.
        return super.instantiateItem(container, position);
    }

    /**
     * Returns null when the channel's key is null or when its entry was nulled by a destroy.
     * getData must return a channel here, because its nodeKey is read directly.
     */
    public final Fragment findFragment(int position) {
        Channel channel = getData(position);
        String key = channel.nodeKey;
        if (key != null) {
            return fragmentsByKey.get(key);
        }
        return null;
    }

    // Pads the array with empty references so that keys 0..position exist.
    public final void incrSize(SparseArray<WeakReference<Fragment>> ref, int position) {
        // Example: with keys 0 and 1 present and position 4, keys 2, 3 and 4 are appended with
        // empty references. Existing entries are never replaced.
        for (int i = 0; i <= position; i++) {
            if (ref.size() <= i) {
                ref.append(i, new WeakReference<Fragment>(null));
            }
        }
    }
}
