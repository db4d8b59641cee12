package com.youku.pgc.business.onearch.support;

public class BaseDiscoverDelegate {
    public com.youku.arch.v2.page.GenericFragment fragment;
    private Object eventBus4;
    public Object getEventBus4() {
        return eventBus4;
    }
}
