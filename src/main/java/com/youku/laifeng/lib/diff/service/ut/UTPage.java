package com.youku.laifeng.lib.diff.service.ut;

/**
 * A page that reports tracking events: its page name and spm ("a.b").
 */
public interface UTPage {
    String getPageName();

    String getSpm();

    boolean isActivity();
}
