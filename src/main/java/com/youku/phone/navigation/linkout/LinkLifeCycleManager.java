package com.youku.phone.navigation.linkout;

public class LinkLifeCycleManager {
    public static Object instance;
}
