/*
 * Settings for exposure: the request tag to send with and an on/off switch.
 */
package ad.expose;

import ad.request.RequestTag;

public class ExposeOptions {
    public RequestTag target;
    /**
     * Defaults to on.
     */
    public boolean enabled = true;
}
