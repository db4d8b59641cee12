/*
 * Turns a list of channel JSON objects held in channelStore into pager fragments, with the kind of
 * fragment chosen by each channel's "type" field. A page-change listener and setPrimaryItem keep
 * currentPosition up to date, and fragmentRefs holds a soft reference per built position so the
 * current page can be looked up. One fragment, the one for the channel flagged isSelection, is
 * kept in selectedFragment and reused across rebuilds while its channel stays the same.
 * setChannels swaps in a new list only when it differs, and the notifyDataSetChanged call that
 * follows drives getItemPosition. getItemPosition compares each live fragment's stored "channel"
 * argument with the latest channel to decide whether it must be rebuilt.
 */
package app.vip.home.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.util.Logger;
import app.common.helpers.MiscUtils;
import homebottomnav.util.AppMonitor2;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.base.service.common.feature.TaskScheduler;
import app.core.preload.engine.PreloadHelper;
import vip.action.VipActionHelper;
import app.core.vip.center.ChannelStore;
import app.core.vip.http.broadcast.BroadcastHelper;
import app.core.vip.util.json.JsonUtil;
import app.core.vip.ui.home.main.page.PageHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kraken.container.OneKrakenFragment;
import com.youku.vip.ui.base.v2.VipZalnoRixKrakenBaseFragment;
import com.youku.vip.ui.home.v2.main.VipMainFragment;
import com.youku.vip.ui.home.v2.page.VipPageFragment;
import com.youku.vip.ui.home.v2.page.VipPageKrakenFragment;
import com.youku.vip.ui.home.v2.page.VipPageScreenFragment;
import com.youku.vip.ui.home.v2.page.VipPageWebFragment;
import com.youku.vip.ui.home.v2.page.VipPageWeexFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.flutter.embedding.android.FlutterView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The WEEX paths cast this to VipMainFragment.VipTabPagerAdapter to call appendVipTabFlag, so any
 * instance that gets a WEEX channel must be of that type.
 */
public abstract class VipChannelAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragment built for the isSelection channel. getItem hands it back instead of building a new
     * one, and destroyItem keeps it alive while its channel is unchanged. It is cleared when that
     * channel changes. It is volatile so that reads on other threads see the latest value.
     */
    public volatile Fragment selectedFragment;
    /**
     * 当前显示的Fragment的位置
     *
     */
    public int currentPosition;
    /**
     * 持有所有切页显示过的所有fragment
     */
    public SparseArray<SoftReference<Fragment>> fragmentRefs = new SparseArray<>();
    /**
     * 实际item管理
     */
    public final ChannelStore.Data channelStore = new ChannelStore.Data();

    /**
     * The pager is only used to register the listener and is not stored. It must be the pager this
     * adapter is attached to, or currentPosition and the selection flags will not match what is
     * shown.
     */
    public VipChannelAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set before the lookups below, so getCurrentFragment already returns the newly
                // selected page.
                currentPosition = position;

                // Only the cached GenericFragment at position is marked selected; every other one
                // is marked unselected.
                for (int i = 0; i < fragmentRefs.size(); i++) {
                    // A soft reference may have been cleared by the collector. get() then returns
                    // null, and the instanceof test skips it.
                    Fragment cached = fragmentRefs.valueAt(i).get();
                    if (cached instanceof GenericFragment) {
                        ((GenericFragment) cached).setPageSelected(fragmentRefs.keyAt(i) == position);
                    }
                }

                // Positions that were never built or were already destroyed have no entry, so both
                // the reference and its referent are null-checked.
                SoftReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    Fragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        if (fragment instanceof PageHost) {
                            ((PageHost) fragment).onPageSelected();
                        }
                    }
                }

                // Guards the list lookup, because the selected position can be outside getList().
                // For example, with 3 channels a position of 3 skips both event checks.
                if (channelStore.getList().size() > position) {
                    String title = (String) channelStore.getList().get(position).get("title");

                    // This is an exact, case-insensitive match: a title of "HipHop" posts the
                    // event, but "hiphop vip" does not.
                    if (!TextUtils.isEmpty(title) && "hiphop".equalsIgnoreCase(title)) {
                        //hiphop
                        sendEvneLorEvent(VipChannelAdapter.this, "evnelor://hiphopvip", "");
                    }

                    // This is a substring match, so any title that contains 福利社 posts the benefit
                    // event.
                    if (!TextUtils.isEmpty(title) && title.contains("福利社")) {
                        //福利社
                        sendEvneLorEvent(VipChannelAdapter.this, "evnelor://vipbenefit", "");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static void sendEvneLorEvent(VipChannelAdapter adapter, String event, String param) {

        if (event.startsWith("evnelor://")) {
            Bundle args = MiscUtils.bundleOf("event", event, "param", param);
            BroadcastHelper.Holder.instance.post2("com.alibaba.evnelor.EvneLor.action.POP", args);
        }
    }

    /**
     * The fragment is really destroyed unless it is the retained selection fragment and its
     * channel is unchanged. In that case it stays in the fragment manager and in fragmentRefs, so
     * getItem can hand it back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment) {
            JSONObject currentChannel = channelStore.itemAt(position);
            JSONObject destroyChannel = (JSONObject) ensureArguments((Fragment) object).getSerializable("channel");

            // When the channel at this position has changed, the fragment is always destroyed. If
            // the destroyed fragment belonged to the selection channel, the reference is dropped
            // so the next getItem builds a fresh one.
            if (channelStore.channelChanged(currentChannel, destroyChannel)) {
                if (JsonUtil.getBooleanField(destroyChannel, "isSelection")) {
                    selectedFragment = null;
                }
                // Removing the soft reference stops getCurrentFragment and onPageSelected from
                // reaching a destroyed fragment.
                fragmentRefs.remove(position);
                super.destroyItem(container, position, object);
            } else {
                if (object != selectedFragment) {
                    fragmentRefs.remove(position);
                    super.destroyItem(container, position, object);
                }
            }
        }
    }

    /**
     * Returns the fragment's argument Bundle, creating and attaching an empty one when it is
     * missing, so callers can always read from and write to it.
     */
    public final Bundle ensureArguments(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    @Override
    public int getCount() {
        // Counts channelStore.data, the list that setChannels refills, so the pager must be
        // notified after any change to it.
        return channelStore.data.size();
    }

    /**
     * Builds the fragment for a position from its channel JSON. The selection channel reuses
     * selectedFragment when one exists. Otherwise type picks an H5 web page, a WEEX page (Kraken
     * or Weex), a SEARCHFILTER screen, or the native page. A soft reference to the result is
     * stored under the position.
     */
    @Override
    public final Fragment getItem(int position) {
        Bundle argument = new Bundle();
        Fragment fragment;
        JSONObject channelInfo = channelStore.itemAt(position);

        boolean isSelection = JsonUtil.getBooleanField(channelInfo, "isSelection");
        if (isSelection && selectedFragment != null) {
            fragment = selectedFragment;
        } else {
            String type = JsonUtil.getStringField(channelInfo, "type");

            //type ：H5 WEEX SEARCHFILTER，其他为NATIVE
            if (TextUtils.equals("H5", type)) {
                // getItemPosition later compares this url with the latest channel's url to decide
                // whether to recreate the page.
                argument.putString("title", JsonUtil.getStringField(channelInfo, "title"));
                argument.putString("url", JsonUtil.getStringField(channelInfo, "url"));
                argument.putBoolean("Key_extra_has_actionbar", false);
                fragment = new VipPageWebFragment();
                fragment.setArguments(argument);
            } else if (TextUtils.equals("WEEX", type)) {

                // Kraken is considered only when the FLUTTER task is enabled and
                // AppMonitor2.isKrakenUrl accepts the url. Otherwise useKraken stays false and the
                // Weex branch runs.
                String url = JsonUtil.getStringField(channelInfo, "url");

                boolean useKraken = false;
                if (TaskScheduler.isEnabled("FLUTTER") && AppMonitor2.isKrakenUrl(url)) {
                    boolean hitOpenKrakenDazuoyeVip;
                    try {
                        // The string returned by OrangeConfigImpl.a.a is parsed as a boolean.
                        // Anything other than "true" (in any case), or any exception, leaves the
                        // switch off.
                        hitOpenKrakenDazuoyeVip = Boolean.parseBoolean(OrangeConfigImpl.a.a("kraken_inno_config",
                                "open_kraken_vip_dazuoye", "false"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        hitOpenKrakenDazuoyeVip = false;
                    }
                    if (hitOpenKrakenDazuoyeVip) {
                        // 异常时保持开关原值
                        try {
                            hitOpenKrakenDazuoyeVip = !AppMonitor2.isKrakenDisabled();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (DebugConfig.isDebug()) {
                        Logger.debug("KrakenWrapperHelper",
                                MiscUtils.join("hitOpenKrakenDazuoyeVip [", hitOpenKrakenDazuoyeVip, "]"));
                    }
                    // The final decision needs the switch on, Kraken not disabled, and the url not
                    // blocked. For example, with the switch on but the url blocked, the page falls
                    // back to Weex.
                    useKraken = hitOpenKrakenDazuoyeVip && !AppMonitor2.isKrakenUrlBlocked(url);
                }

                if (useKraken) {
                    // The custom map stores the channel url as pageName and the spm built from the
                    // channel, under arg_custom_opt. The Weex branch builds the same map.
                    HashMap<String, String> custom = new HashMap<>();
                    custom.put("pageName", JsonUtil.getStringField(channelInfo, "url"));
                    custom.put("spm", VipActionHelper.buildActionSpm(channelInfo));//spm
                    argument.putSerializable("arg_custom_opt", custom);

                    org.json.JSONObject krakenParams = new org.json.JSONObject();
                    String krakenUrl = AppMonitor2.buildKrakenUrl(JsonUtil.getStringField(channelInfo, "url"));
                    // If parseConfig throws, krakenParams stays the empty object created above. If
                    // a later put throws, it keeps the parsed object with only the keys added so
                    // far. sceneInstanceId is taken from krakenParams.hashCode().
                    try {
                        krakenParams = AppMonitor2.parseConfig(krakenUrl);
                        krakenParams.put("url", krakenUrl);
                        krakenParams.put("scene", "vipdazuoye");
                        krakenParams.put("sceneInstanceId", krakenParams.hashCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PreloadHelper.prepare();
                    // Guards against a null result from parseConfig before toString is called
                    // below.
                    if (krakenParams == null) {
                        krakenParams = new org.json.JSONObject();
                    }
                    fragment = null;
                    if (!TextUtils.isEmpty("kraken")) {
                        // The org.json params are turned back into their JSON text and parsed into
                        // a fastjson HashMap. startTime is added as the current epoch
                        // milliseconds, as a string, only when the params do not already contain
                        // it.
                        HashMap params = JSON.parseObject(krakenParams.toString(), HashMap.class);
                        try {
                            if (!params.containsKey("startTime")) {
                                params.put("startTime", "" + System.currentTimeMillis());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FlutterFragment.a_2 builder = new FlutterFragment.a_2(VipPageKrakenFragment.class);
                        builder.d = "kraken";
                        builder.e = params;
                        builder.c_4 = FlutterView.TransparencyMode.transparent;
                        builder.b = FlutterView.RenderMode.texture;
                        // The result of builder.a() is cast to OneKrakenFragment, so
                        // VipPageKrakenFragment must be of that type.
                        fragment = (OneKrakenFragment) builder.a();
                    }
                    // The keys in argument are merged into the fragment's existing arguments
                    // rather than replacing them. A failure, such as null arguments, is only
                    // logged, and only in debug builds.
                    Bundle krakenArguments = fragment.getArguments();
                    try {
                        krakenArguments.putAll(argument);
                    } catch (Exception e) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logErrorWithTag("VipMainAdapter", e.getLocalizedMessage());
                        }
                    }
                } else {
                    HashMap<String, String> custom = new HashMap<>();
                    custom.put("pageName", JsonUtil.getStringField(channelInfo, "url"));
                    custom.put("spm", VipActionHelper.buildActionSpm(channelInfo));//spm
                    argument.putSerializable("arg_custom_opt", custom);

                    String weexUrl = JsonUtil.getStringField(channelInfo, "url");
                    // When url is empty, extend.weexUrl is used instead. Either value is passed
                    // through appendVipTabFlag before it is stored.
                    if (TextUtils.isEmpty(weexUrl)) {
                        weexUrl = JsonUtil.getStringField(channelInfo, "extend.weexUrl");
                    }
                    argument.putString("url", ((VipMainFragment.VipTabPagerAdapter) this).appendVipTabFlag(weexUrl));
                    fragment = new VipPageWeexFragment();
                    fragment.setArguments(argument);
                }
            } else if (TextUtils.equals("SEARCHFILTER", type)) {
                // Copies style, nodeKey and the report's pageName and spmAB. spmAB is split on
                // dots, so "a.b" gives pageSpmA "a" and pageSpmB "b". Any exception, such as a
                // missing action or report or fewer than two parts, stops the copying and keeps
                // the keys already put.
                fragment = new VipPageScreenFragment();
                try {
                    argument.putSerializable("style", channelInfo.getJSONObject("style"));
                    argument.putInt("position", position);
                    argument.putString("nodeKey", channelInfo.getString("nodeKey"));
                    argument.putInt("position", position);
                    JSONObject report = channelInfo.getJSONObject("action").getJSONObject("report");
                    argument.putString("pageName", report.getString("pageName"));
                    String spmAB = report.getString("spmAB");
                    argument.putString("pageSpmA", spmAB.split("\\.")[0]);
                    argument.putString("pageSpmB", spmAB.split("\\.")[1]);
                } catch (Exception e) {
                }
                fragment.setArguments(argument);
            } else {
                // Any other type, including a missing one, gets the native page fragment.
                fragment = VipPageFragment.newInstance();
            }

            // Under FLUTTER, a VipZalnoRixKrakenBaseFragment gets argument (with channel added)
            // merged into its existing arguments, so the keys it already holds survive. Any other
            // fragment gets argument set directly.
            if (TaskScheduler.isEnabled("FLUTTER")
                    && fragment instanceof VipZalnoRixKrakenBaseFragment) {
                Bundle crossArguments = ((VipZalnoRixKrakenBaseFragment) fragment).getArguments();
                try {
                    argument.putSerializable("channel", channelInfo);
                    crossArguments.putAll(argument);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                fragment.setArguments(argument);
            }

            // Remembers the selection fragment so that later getItem and destroyItem calls keep
            // using it.
            if (isSelection) {
                selectedFragment = fragment;
            }
        }

        // These keys reach the fragment only when it holds this same Bundle through
        // setArguments(argument). A fragment whose arguments were merged, or a reused one, does
        // not see them.
        argument.putInt("channelPos", position);
        argument.putSerializable("channel", channelInfo);
        // Flags the non-selection page at position 0 when it is built while the pager is on
        // position 0.
        if (position == 0 && !isSelection && currentPosition == 0) {
            argument.putBoolean("force_stop_update_ut", true);
        }
        // Overwrites any older reference stored at this position.
        fragmentRefs.put(position, new SoftReference<>(fragment));

        return fragment;
    }

    /**
     * Called by the pager after notifyDataSetChanged. A fragment with no channelPos, or with one
     * that is no longer below getCount(), is left unchanged.
     */
    @Override
    public final int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            Fragment current = (Fragment) object;
            int channelPos = ensureArguments(current).getInt("channelPos", -1);
            if (channelPos != -1 && channelPos < getCount()) {
                JSONObject latestChannel = getChannel(channelPos);
                JSONObject currentChannel = (JSONObject) ensureArguments(current).getSerializable("channel");

                // A changed channel at the fragment's position forces a rebuild. If the new
                // channel is the selection one, selectedFragment is cleared so that getItem builds
                // a fresh fragment instead of reusing the old one.
                if (channelStore.channelChanged(latestChannel, currentChannel)) {
                    if (JsonUtil.getBooleanField(latestChannel, "isSelection")) {
                        selectedFragment = null;
                    }
                    // POSITION_NONE
                    return -2;
                } else {
                    boolean shouldRecreate;
                    String nodeKey = JsonUtil.getStringField(latestChannel, "nodeKey");
                    Bundle arguments = ensureArguments(current);
                    String type = JsonUtil.getStringField(latestChannel, "type");
                    // For WEEX, the stored url is compared with extend.weexUrl plus the tab flag,
                    // and a mismatch rebuilds the page.
                    if (TextUtils.equals("WEEX", type)) {
                        String url = arguments.getString("url", "");
                        shouldRecreate = !TextUtils.equals(((VipMainFragment.VipTabPagerAdapter) this).appendVipTabFlag(JsonUtil.getStringField(latestChannel, "extend.weexUrl")), url);
                    } else {
                        shouldRecreate = false;
                    }

                    // An H5 page is rebuilt when its stored url differs from the channel's url.
                    // For example, a stored "a" against a latest "b" returns POSITION_NONE.
                    if (!shouldRecreate && TextUtils.equals("H5", type)) {
                        String url = arguments.getString("url", "");
                        shouldRecreate = !TextUtils.equals(url, JsonUtil.getStringField(latestChannel, "url"));
                    }

                    if (shouldRecreate) {
                        // POSITION_NONE
                        return -2;
                    }
                    // A kept fragment gets its channel argument refreshed to the latest object, so
                    // later comparisons start from that object.
                    ensureArguments(current).putSerializable("channel", latestChannel);
                }
            }
        }
        // POSITION_UNCHANGED
        return -1;
    }


    /**
     * 获得数据
     */

    public JSONObject getChannel(int i) {
        return channelStore.itemAt(i);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps currentPosition in step on every primary-item update, including the initial page,
        // for which the page-change listener may not fire.
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns null when nothing was built at currentPosition, when that page was destroyed, or
     * when its soft reference was cleared.
     */
    public Fragment getCurrentFragment() {

        SoftReference<Fragment> fragmentSoftReference = fragmentRefs.get(currentPosition);
        if (fragmentSoftReference != null) {
            return fragmentSoftReference.get();
        }
        return null;
    }

    /**
     * Refills the list only when it differs. A null list changes nothing, and a different size
     * always counts as a change. With equal sizes, each pair is compared by identity, then for
     * null, then with channelStore.channelChanged. For example, the same 3 objects in the same
     * order leave the pager untouched.
     */
    public void setChannels(List<JSONObject> channels) {
        boolean changed = false;
        if (channels != null) {
            changed = true;
            if (channelStore.data != null) {
                int size = channels.size();
                if (size == channelStore.data.size()) {
                    changed = false;
                    for (int index = 0; index < size; index++) {
                        JSONObject newChannel = channels.get(index);
                        JSONObject oldChannel = channelStore.data.get(index);
                        if (newChannel != oldChannel
                                && (newChannel == null || oldChannel == null || channelStore.channelChanged(newChannel, oldChannel))) {
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }
        if (changed) {
            ChannelStore store = channelStore;
            if (channels != null) {
                // The list is cleared and refilled in place, because channelStore.data is the list
                // that getCount reads.
                store.data.clear();
                store.data.addAll(channels);
            }
            // Makes the pager call getItemPosition for each live fragment to decide which ones to
            // rebuild.
            notifyDataSetChanged();
        }
    }

}
