// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): the names of the config domains.
package com.alibaba.poplayer;

public class Domain {
    public static final int APP = 1;
    public static final int PAGE = 2;
    public static final int VIEW = 3;

    /** "app", "page" or "view"; "unknown" for any other domain. */
    public static String toString(int domain) {
        switch (domain) {
            case APP:
                return "app";
            case PAGE:
                return "page";
            case VIEW:
                return "view";
            default:
                return "unknown";
        }
    }
}
