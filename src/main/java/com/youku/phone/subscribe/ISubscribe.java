package com.youku.phone.subscribe;

public class ISubscribe {

    public interface Callback {
    }
}
