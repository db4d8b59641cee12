/*
 * Bundles one bottom navigation tab's position, its configuration and its click route class name
 * with the route strings tied to that tab's type. The constructor copies the class name from the
 * configuration and picks the routes by comparing the type against fixed names, taking the first
 * match only.
 */
package activity.stack;

import com.youku.homebottomnav.entity.ConfigBean;

import java.util.ArrayList;
import java.util.List;

public class TabRouteConfig {
    public int index;
    public ConfigBean config;
    public String className;

    public List<String> routes;

    public TabRouteConfig(int index, ConfigBean config) {
        this.index = index;
        this.config = config;

        // config must not be null, but type may be: each test calls equals on the literal, so a
        // null or unknown type matches nothing and routes stays empty.
        String type = config.type;
        className = config.androidClickRouteFullClassName;

        //与 tab 类型对应的路由
        ArrayList<String> __routes = new ArrayList<>();

        // Example: type HOME yields three routes in insertion order, while DONGTAI and TOP_LINE
        // share a single route.
        if ("HOME".equals(type)) {
            __routes.add("homepage://homepageentry");
            __routes.add("youku://honorroot/tab/home");
            __routes.add("youku://channel/main");

        } else if ("DONGTAI".equals(type) || "TOP_LINE".equals(type)) {
            __routes.add("youku://honorroot/tab/discovery");
        } else if ("VIP_MEMBER".equals(type)) {
            __routes.add("youku://honorroot/tab/vip");

        } else if ("PLANET".equals(type)) {
            __routes.add("youku://planet/planet_home_page");
            __routes.add("youku://honorroot/tab/planet");
        } else if ("NEW_UCENTER".equals(type)) {
            __routes.add("youku://usercenter/home");
            __routes.add("youku://honorroot/tab/My");
        } else if ("WEIBO".equals(type)) {
            __routes.add("youku://weibo/home_page");
        } else if ("XIANMIAN".equals(type)) {
            __routes.add("youku://honorroot/tab/xianmian");
        } else if ("MESSAGE".equals(type)) {
            __routes.add("youku://messageCenter");
            __routes.add("youku://honorroot/tab/message");
        } else if ("SEARCH".equals(type)) {
            __routes.add("youku://honorroot/tab/findMovie");
        }


        routes = __routes;
    }
}
