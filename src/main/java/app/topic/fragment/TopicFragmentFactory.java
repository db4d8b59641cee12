/*
 * Creates tab fragments for topic pages. Plain fragment creation is left to the base factory.
 * Common fragments become topic fragments that carry the tab id from the channel's JSON business
 * context plus fixed stats keys. Any exception while building one falls back to an empty common
 * fragment.
 */
package app.topic.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import upgc.UpgcBaseConfig;
import app.jalteto.UpgcFragmentFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.basic.pom.page.TabSpec;
import com.youku.basic.pom.property.Channel;
import com.youku.shortvideo.topic.fragment.TopicWithPublishFragment;
import com.youku.upgc.onearch.fragment.UPGCCommonFragment;

import androidx.fragment.app.FragmentManager;

public class TopicFragmentFactory extends UpgcFragmentFactory {
    public TopicFragmentFactory(FragmentManager fragmentManager, UpgcBaseConfig config, JSONObject commonTabTemplateData, JSONObject dataExtra) {
        super(fragmentManager, config, commonTabTemplateData, dataExtra);
    }

    @Override
    public Fragment createFragment(TabSpec tabSpec, Bundle args, int position) {
        return super.createFragment(tabSpec, args, position);
    }

    @Override
    public UPGCCommonFragment createCommonFragment(TabSpec tabSpec, Bundle args, int position) {
        try {
            Bundle extraBundle = new Bundle();
            Channel channel = tabSpec.channel;
            // tabId is copied only when the business context is non-empty JSON that contains that
            // key; otherwise the bundle simply lacks it.
            if (channel != null && !TextUtils.isEmpty(channel.bizContext)) {//将话题信息传递进去
                // Malformed JSON throws here and lands in the catch, which yields the fallback
                // fragment.
                JSONObject jsonObject = JSON.parseObject(tabSpec.channel.bizContext);
                if (jsonObject != null && jsonObject.containsKey("tabId")) {
                    extraBundle.putString("tabId", jsonObject.getString("tabId"));
                }
            }
            extraBundle.putString("spmAB", "micro.eventugc");
            extraBundle.putString("pageName", "page_eventugc");
            TopicWithPublishFragment fragment = new TopicWithPublishFragment();
            fragment.setArguments(extraBundle);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback fragment has no arguments set.
        return new UPGCCommonFragment();
    }
}
