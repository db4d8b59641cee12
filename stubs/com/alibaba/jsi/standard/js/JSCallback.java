// Stand-in for Alibaba's JSI native callback (com.alibaba.jsi.standard.js): Java code called from JS.
package com.alibaba.jsi.standard.js;

public interface JSCallback {
    /** Gets the call's JS arguments as Rhino values; the result goes back to JS. */
    Object onCallFunction(Object[] args);
}
