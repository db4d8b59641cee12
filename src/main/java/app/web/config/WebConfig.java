/*
 * Holds one mutable static string shared across the whole process.
 */
package app.web.config;

public class WebConfig {

    public static String sharedValue;

}
