/*
 * Lazily creates one manager per process; its constructor starts Weex and registers the comment
 * bridge module. Any failure is printed and swallowed, so getInstance still returns an instance
 * even if setup failed.
 */
package com.youku.comment.weex_module;

import app.weex.WeexInitializer;

import com.taobao.weex.WXSDKEngine;

public class CommentWeexManager {
    private static CommentWeexManager mInstance;

    private CommentWeexManager() {
        initWeex();
    }

    public static CommentWeexManager getInstance(){
        // Double-checked locking: the common case skips the lock, and the second check stops two
        // threads from both creating and initialising.
        if (mInstance == null){
            synchronized (CommentWeexManager.class){
                if (mInstance == null){
                    mInstance = new CommentWeexManager();
                }
            }
        }
        return mInstance;
    }

    private static void initWeex() {
        try {
            // The module is registered only after the SDK init call returns without throwing.
            WeexInitializer.init();
            registerModulesAndComponents();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void registerModulesAndComponents() {
        try {
            //注册jsbridge module
            WXSDKEngine.registerModule("YKCommentModule", YKCommentModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
