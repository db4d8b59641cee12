/*
 * Builds the page fragment for each tab of the person page pager. First it rebuilds the tab
 * channel's action link: the query is cleared, isSelf is added, and then each original parameter
 * is copied back in order. bizContext is re-serialized on the way, possibly with a default
 * subTabType added. The rebuilt link is written back into the channel action. The channel, style,
 * index, type, flags and link then go into the fragment arguments, and a request JSON with a node
 * key and the channel's parsed biz context are set on the fragment.
 */
package app.discover.person.floating;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.task.util.AppUtils2;
import upgc.ui.base.pager.TabPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.basic.pom.page.TabSpec;
import com.youku.basic.pom.property.Channel;
import com.youku.discover.presentation.sub.person.PersonPageFragment;
import com.youku.upgc.onearch.fragment.UPGCMultiTabFragment;

import androidx.fragment.app.FragmentManager;

import java.util.Set;

public class PersonTabFragmentFactory extends TabPagerAdapter {


    public PersonTabFragmentFactory(UPGCMultiTabFragment fragment, FragmentManager fm) {
        super(fragment, fm);
    }

    @Override
    public Fragment createTabFragment(TabSpec tabSpec, Bundle fragBundle, int index) {
        if (!TextUtils.isEmpty(null)) {
            fragBundle.putString("url", null);
        }
        PersonPageFragment pageContainerRecyclerFragment = new PersonPageFragment();
        if (tabSpec != null && tabSpec.channel != null) {
            try {
                if (tabSpec.channel.action != null) {
                    // A getSelfFlag of "0" makes YW_ZPD_LIKE the default sub-tab; any other value
                    // gives YW_ZPD_ZUOPIN.
                    boolean needDefaultSubTab = TextUtils.equals("0", getSelfFlag());
                    String uri = DebugModule.getExtraValue(tabSpec.channel.action);
                    Uri uri2 = Uri.parse(uri);
                    Bundle bundle = AppUtils2.parseQueryBundle(uri2);
                    Set<String> names = uri2.getQueryParameterNames();
                    Uri.Builder builder = uri2.buildUpon();
                    // Clearing the query and then re-adding each key puts isSelf first in the
                    // rebuilt link.
                    builder.clearQuery();
                    builder.appendQueryParameter("isSelf", getSelfFlag());
                    String biz = uri2.getQueryParameter("bizContext");
                    JSONObject object = JSON.parseObject(biz);
                    // The original parameters are copied back only when bizContext parses to an
                    // object. Any exception in this block goes to the catch, which leaves
                    // action.value as it was.
                    if (object != null) {
                        // The default subTabType is added only for YW_ZPD_SV channels whose
                        // bizContext has no subTabType yet, so an existing value is kept.
                        if (TextUtils.equals(tabSpec.channel.type, "YW_ZPD_SV") && TextUtils.isEmpty(object.getString("subTabType"))) {
                            object.put("subTabType", needDefaultSubTab ? "YW_ZPD_LIKE" : "YW_ZPD_ZUOPIN");
                        }
                        if (names != null) {
                            String value;
                            for (String key : names) {
                                value = null;
                                // bizContext takes the possibly updated JSON, and every other key
                                // takes its value from the bundle AppUtils2.parseQueryBundle built
                                // from the original link.
                                if (TextUtils.equals("bizContext", key)) {
                                    value = object.toJSONString();
                                } else {
                                    value = bundle.getString(key);
                                }
                                builder.appendQueryParameter(key, value);
                            }
                        }
                    }

                    Uri newUri = builder.build();
                    tabSpec.channel.action.value = newUri.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These arguments are still set when the link rewrite above failed, since the catch
            // lets execution continue.
            fragBundle.putSerializable("channel", tabSpec.channel);
            fragBundle.putSerializable("style", tabSpec.style);
            fragBundle.putInt("position", index);
            if (tabSpec.channel != null) {
                String type = tabSpec.channel.type;
                fragBundle.putString("feedtype", type);
                fragBundle.putString("tabId", type);//增加会流id
            }
            fragBundle.putString("isSelf", getSelfFlag());
            fragBundle.putBoolean("isShowAttract", false);
            fragBundle.putString("uri", DebugModule.getExtraValue(tabSpec.channel.action));

            if (fragment != null && fragment.getUrlPageInfo() != null) {
                Bundle fragmentBundle = fragment.getUrlPageInfo().getBundle();
                // isChannel is copied only when the host page's bundle holds "1"; otherwise the
                // key stays absent from the tab arguments.
                String isChannel = fragmentBundle != null ? fragmentBundle.getString("isChannel") : "0";
                if ("1".equals(isChannel)) {
                    fragBundle.putString("isChannel", "1");
                }
            }
        }

        pageContainerRecyclerFragment.setArguments(fragBundle);

        JSONObject jsonBizRequest = new JSONObject();
        jsonBizRequest.put("bizKey", "PGC");
        // HUAIHAI_HOMEPAGDYNAMIC is used only when there is no tab spec or channel; a channel
        // whose nodeKey is null still replaces it with null.
        String nodeKey = "HUAIHAI_HOMEPAGDYNAMIC";
        if (tabSpec != null && tabSpec.channel != null) {
            nodeKey = tabSpec.channel.nodeKey;
        }
        jsonBizRequest.put("nodeKey", nodeKey);
        pageContainerRecyclerFragment.setJsonReq(jsonBizRequest);
        if (tabSpec != null && tabSpec.channel != null) {
            pageContainerRecyclerFragment.setJsonBizContext(JSON.parseObject(tabSpec.channel.bizContext));
        }

        return pageContainerRecyclerFragment;
    }
}
