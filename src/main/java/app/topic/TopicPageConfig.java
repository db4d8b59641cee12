/*
 * Binds a topic page fragment and, after the base binding, sets the tracking name, page key and
 * page name to one shared constant.
 */
package app.topic;

import upgc.UpgcBaseConfig;

import com.youku.upgc.onearch.base.fragment.UPGCBaseFragment;

public class TopicPageConfig extends UpgcBaseConfig {

    @Override
    public void bindFragment(UPGCBaseFragment fragment) {
        super.bindFragment(fragment);
        String page = "yk_topic_page";
        trackPageName = page;
        pageKey = page;
        pageName = page;
    }
}
