package app.home.loader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.layer.view.BasePagerAdapter;
import app.node.page.FragmentsCreator;

import com.youku.basic.pom.property.Channel;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The main page's tabs: the selection channel shows in a {@link HomeTabFragmentNewArch}, every
 * other channel in a node page built by {@link FragmentsCreator}. Each fragment gets its channel
 * and position as arguments; the
 * position of the selection channel goes into the activity bundle as "selectionPos".
 */
public class DatasetAdapter extends BasePagerAdapter<Channel> {
    public final HomePageEntry entry;
    /** The list last given to setDataset. */
    public List<Channel> dataset;
    /** The selection tab's fragment, once created. */
    public HomeTabFragmentNewArch homeTabFragment;
    /** Builds the node pages of the other channels, with their standard arguments. */
    private final FragmentsCreator fragmentsCreator = new FragmentsCreator(null);

    public DatasetAdapter(HomePageEntry entry, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.entry = entry;
    }

    /** Same tab: same channel key, node key, type and url. */
    public static boolean isSameChannel(Channel a, Channel b) {
        if (a == null || b == null) {
            return a == b;
        }
        return TextUtils.equals(a.channelKey, b.channelKey) && TextUtils.equals(a.nodeKey, b.nodeKey)
                && TextUtils.equals(a.type, b.type) && TextUtils.equals(a.url, b.url);
    }

    @Override
    public void setDataset(List<Channel> dataset) {
        this.dataset = dataset;
        if (dataset != null) {
            for (int i = 0; i < dataset.size(); i++) {
                if (dataset.get(i) != null && dataset.get(i).isSelection) {
                    entry.getActivityContext().getBundle().putInt("selectionPos", i);
                    break;
                }
            }
        }
        super.setDataset(dataset);
    }

    @Override
    public Fragment createFragment(int position) {
        Channel channel = getData(position);
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putInt("position", position);
        if (channel != null) {
            args.putString("channelKey", channel.channelKey);
            args.putString("nodeKey", channel.nodeKey);
            args.putBoolean("isSelected", channel.isChecked);
            args.putString("apiName", channel.apiName);
            args.putString("msCode", channel.mscode);
        }
        if (channel != null && channel.isSelection) {
            homeTabFragment = new HomeTabFragmentNewArch();
            homeTabFragment.setArguments(args);
            return homeTabFragment;
        }
        return fragmentsCreator.createNodeFragment(channel, args, position);
    }

    public Fragment getActualFragment(int position) {
        return getFragment(position);
    }

    public SparseArray<WeakReference<Fragment>> getActualFragments() {
        return getFragments();
    }
}
