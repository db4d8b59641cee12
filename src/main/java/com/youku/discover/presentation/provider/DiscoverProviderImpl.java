/*
 * Implements the discover provider hooks: it finds the current tab fragment when the activity is a
 * FeedPageHost, and decides whether a tab experiment is hit, which gates starting red-message
 * loading. The hit result is cached in the static CommonUtil.topBarFlag, so the bottom tab scan
 * only runs until a value is stored.
 */
package com.youku.discover.presentation.provider;

import android.app.Activity;

import app.home.common.CommonUtil;
import app.core.service.api.discover.DiscoverProvider;
import youku.feed.page.FeedPageHost;
import homebottomnav.config.BottomNavManager;
import app.core.message.red.RedMessageManager;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.homebottomnav.entity.ConfigBean;

import java.util.List;
import java.util.Map;

public class DiscoverProviderImpl implements DiscoverProvider {


    @Override
    public void updateRedMessage(Map data) {
    }

    @Override
    public GenericFragment getCurrentTabFragment(Activity activity) {
        if(activity instanceof FeedPageHost){
           return  ((FeedPageHost)activity).getCurrentTabFragment();
        }
        return null;
    }

    @Override
    public boolean tryLoadNew4TabRedMessage() {
        // Loading starts at most once thanks to the loadingStarted flag, but the hit result is
        // returned on every call.
        final boolean isHit = isHitFindVideoTest();
        if (isHit) {
            RedMessageManager rl = RedMessageManager.getInstance();
            if (!rl.loadingStarted) {
                rl.loadingStarted = true;
                rl.startLoad();
            }
        }
        return isHit;
    }

    @Override
    public boolean isHitFindVideoTest() {
        // Once cached as true or false, the result is never recomputed.
        if (CommonUtil.topBarFlag != null) {
            return CommonUtil.topBarFlag;
        }

        List<ConfigBean> tabs = BottomNavManager.getInstance().tabs;
        if (tabs != null) {
            for(int i=0;i<tabs.size();i++){
                ConfigBean bean = tabs.get(i);
                // Only the first tab of this type is examined; its index is recorded, and it is a
                // hit only when its spm splits on dots into four parts whose third is
                // "dongtai0704", e.g. "a.b.dongtai0704.d".
                if("DONGTAI".equals(bean.type)) {
                    CommonUtil.lastTabIndex = i;
                    String spmStr = bean.getSpm();
                    String[] spmArray = spmStr.split("\\.");
                    if (spmArray.length == 4 && "dongtai0704".equals(spmArray[2])) {
                        CommonUtil.topBarFlag = true;
                    }
                    break;
                }
            }
        }

        // When there is no tab list, no matching tab, or no matching spm, false is cached.
        if (CommonUtil.topBarFlag == null) {
            CommonUtil.topBarFlag = false;
        }
        return CommonUtil.topBarFlag;
    }
}
