/*
 * Holds one Application in a public static field, which stays null until some code assigns it.
 */
package app.antitheft;

import android.app.Application;

public class AppHolder {

    public static Application app;
}
