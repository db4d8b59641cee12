/*
 * Holds one style token's name, type and per-device-type field maps.
 */
package app.style;

import java.util.HashMap;

/**
 * StyleToken
 *
 */
public class StyleToken {
    public String token;

    public String type;

    public HashMap<String, HashMap> values;
}
