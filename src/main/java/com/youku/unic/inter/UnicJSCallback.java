package com.youku.unic.inter;

/** Answers a unic page's call; a module method gets it as a parameter. */
public interface UnicJSCallback {

    void invoke(Object result);
}
