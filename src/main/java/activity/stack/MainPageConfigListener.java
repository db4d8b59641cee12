package activity.stack;

import com.youku.homebottomnav.entity.ConfigBean;

import homebottomnav.config.ConfigListCallback;
import app.video.bottomnav.support.log.TraceLog2;

import java.util.List;

public final class MainPageConfigListener implements ConfigListCallback<ConfigBean> {

    @Override
    public void onConfigsLoaded(List<ConfigBean> beans) {
        if(beans==null||beans.size()==0) return;

        MainPageNav.pagesLock.writeLock().lock();
        MainPageNav.pages.clear();

        TraceLog2.log("设置sMainPageDTOS");

        for(int j = 0, size = beans.size(); j < size; ++j){
            MainPageNav.pages.add(new TabRouteConfig(j, beans.get(j)));
        }

        if(MainPageNav.currentIndex> MainPageNav.pages.size()-1){
            MainPageNav.currentIndex = MainPageNav.pages.size()-1;
        }

        MainPageNav.pagesLock.writeLock().unlock();
    }
}
