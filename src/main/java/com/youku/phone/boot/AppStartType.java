package com.youku.phone.boot;

/**
 * How the app was started, as LaunchStatus classifies it. type is the code the boot ad is given,
 * -1 while the start is unknown.
 */
public class AppStartType {
    public static final AppStartType APP_START_TYPE_UN_KNOW = new AppStartType(-1, "app_start_type_un_know");
    public static final AppStartType APP_START_TYPE_USER = new AppStartType(0, "app_start_type_user");
    public static final AppStartType APP_START_TYPE_DEEP_LINK = new AppStartType(1, "app_start_type_deep_link");
    public static final AppStartType APP_START_TYPE_DEEP_LINK_AROUSE = new AppStartType(2, "app_start_type_deep_link_arouse");
    public static final AppStartType APP_START_TYPE_PUSH = new AppStartType(3, "app_start_type_push");

    public final int type;
    public final String name;

    private AppStartType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
