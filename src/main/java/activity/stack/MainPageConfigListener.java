/*
 * Rebuilds MainPageNav's tab list from a returned config list under the write lock, giving each
 * entry its list position as index, and clamps currentIndex to the new last index.
 */
package activity.stack;

import com.youku.homebottomnav.entity.ConfigBean;

import homebottomnav.config.ConfigListCallback;
import shared.app.log.core.AppLog;

import java.util.List;

public final class MainPageConfigListener implements ConfigListCallback<ConfigBean> {

    @Override
    public void onConfigReturn(List<ConfigBean> beans) {
        // A null or empty list keeps the existing tabs.
        if(beans==null||beans.size()==0) return;

        MainPageNav.pagesLock.writeLock().lock();
        MainPageNav.pages.clear();

        AppLog.log("设置sMainPageDTOS");

        for(int j = 0, size = beans.size(); j < size; ++j){
            MainPageNav.pages.add(new TabRouteConfig(j, beans.get(j)));
        }

        if(MainPageNav.currentIndex> MainPageNav.pages.size()-1){
            MainPageNav.currentIndex = MainPageNav.pages.size()-1;
        }

        MainPageNav.pagesLock.writeLock().unlock();
    }
}
