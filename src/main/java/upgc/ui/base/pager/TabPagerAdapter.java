/*
 * Pager adapter over TabSpec entries for a multi-tab fragment. It builds each page's fragment,
 * titles tabs from their channel, and resolves an isSelf flag. createFragment fills an empty
 * channel type with DEFAULT, then hands the spec, a new empty Bundle and the position to
 * createTabFragment.
 */
package upgc.ui.base.pager;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter;

import node.page.support.NodeUriParams;

import com.youku.basic.pom.page.TabSpec;
import com.youku.upgc.onearch.fragment.UPGCMultiTabFragment;

import androidx.fragment.app.FragmentManager;

public class TabPagerAdapter extends BasePagerAdapter<TabSpec> {

    public UPGCMultiTabFragment fragment;

    public TabPagerAdapter(UPGCMultiTabFragment fragment, FragmentManager fm2) {
        super(fm2);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        TabSpec spec = getData(position);
        Bundle bundle = new Bundle();
        if (spec == null || spec.channel == null) {
            return createTabFragment(spec, bundle, position);
        }
        // DEFAULT is written into the spec's own channel, so later readers of the same TabSpec see
        // it too; a null spec or channel is passed on unchanged.
        if (TextUtils.isEmpty(spec.channel.type)) {
            spec.channel.type = "DEFAULT";
        }
        return createTabFragment(spec, bundle, position);
    }

    public Fragment createTabFragment(TabSpec tabSpec, Bundle bundle, int i) {
        throw null;
    }

    /**
     * Resolves isSelf from the fragment's URL page-info bundle, or, when there is no page info,
     * from the url argument's query string, with "1" as the fallback at every step. Once page info
     * exists, its bundle alone decides. Example: with no page info and a url whose query has
     * isSelf=0 the result is "0"; an empty isSelf value leaves "1".
     */
    public String getSelfFlag() {
        String isSelf = "1";
        if (this.fragment == null) {
            return "1";
        }
        NodeUriParams pageInfo = this.fragment.getUrlPageInfo();
        if (pageInfo != null) {
            Bundle bundle = pageInfo.getBundle();
            if (bundle == null || !bundle.containsKey("isSelf")) {
                return "1";
            }
            // A key mapped to null also yields "1" here.
            return bundle.getString("isSelf", "1");
        } else if (this.fragment.getArguments() == null) {
            return "1";
        } else {
            String url = this.fragment.getArguments().getString("url");
            if (url == null) {
                return "1";
            }
            Uri mUri = Uri.parse(url);
            if (!TextUtils.isEmpty(mUri.getQueryParameter("isSelf"))) {
                isSelf = mUri.getQueryParameter("isSelf");
            }
            return isSelf;
        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Tabs without a spec or channel fall back to the base adapter's title.
        TabSpec data = getData(i);
        if (!(data == null || data.channel == null)) {
            return data.channel.title;
        }
        return super.getPageTitle(i);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, position);
    }
}
