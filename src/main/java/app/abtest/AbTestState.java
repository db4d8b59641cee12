/*
 * Holds a public environment value and an enabled flag.
 */
package app.abtest;

import com.alibaba.ut.abtest.UTABEnvironment;

public class AbTestState {
    public UTABEnvironment environment;

    /**
     * 是否开启
     */
    public boolean enabled;
}
