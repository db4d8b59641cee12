package com.youku.phone.boot;

public class AppStartType {
    public static final String APP_START_TYPE_DEEP_LINK = "app_start_type_deep_link";
    public static final String APP_START_TYPE_DEEP_LINK_AROUSE = "app_start_type_deep_link_arouse";
    public static final String APP_START_TYPE_PUSH = "app_start_type_push";
    public static final String APP_START_TYPE_UN_KNOW = "app_start_type_un_know";
    public static final String APP_START_TYPE_USER = "app_start_type_user";
    public Object type;
}
