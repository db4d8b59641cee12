/*
 * Reads channel data through a VipPageFragment: the channel JSON and its "isSelection" flag come
 * from the fragment, and the response comes from the fragment's parent when that is an
 * ArchFragment. Once detach clears the fragment, getChannel and getResponse return null.
 */
package app.core.vip.ui.home.main.page.presenter;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.vip.ui.home.v2.page.VipPageFragment;

import app.core.vip.util.json.JsonUtil;
import lib.app.vip.home.page.ArchFragment;

/**
 * 页面数据来源
 *
 */
public class VipChannelSourceImpl implements VipChannelSource {
    public VipPageFragment fragment;


    public VipChannelSourceImpl(VipPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getChannel(){
        return fragment != null ? fragment.getChannel(): null;
    }

    @Override
    public boolean isSelection(){
        JSONObject channel = fragment != null ? fragment.getChannel(): null;
        return JsonUtil.getBoolean(channel, "isSelection");
    }

    @Override
    public void detach() {
        fragment = null;
    }

    @Override
    public IResponse getResponse(){
        if(fragment == null){
            return null;
        }
        Fragment parentFragment = fragment.getParentFragment();
        // Any other parent, or no parent, yields null.
        if(parentFragment instanceof ArchFragment){
            return ((ArchFragment)parentFragment).getChannelResponse();
        }
        return null;
    }
}
