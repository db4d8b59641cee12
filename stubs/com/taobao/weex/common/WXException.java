// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a registration failure.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
