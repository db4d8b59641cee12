package app.service.proxy;

import app.service.provider.LiveProvider;

/** Keeps the live provider once it has been created. */
public class LiveProviderProxy {

    public static LiveProvider provider;
}
