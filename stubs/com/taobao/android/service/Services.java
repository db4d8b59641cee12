// Stand-in for the Taobao service locator (com.taobao.android.service): the class loader services
// are looked up with.
package com.taobao.android.service;

public class Services {
    /** The class loader used to find services. */
    public static volatile ClassLoader g;
    /** Whether the class loader was set. */
    public static volatile boolean h;
}
