// Stand-in for the WindVane web container SDK's bridge call (obfuscated d.c.b.p): one call of a
// page to a bridge plugin: the web view it came from, the plugin's name, the action and its JSON
// parameters.
package d.c.b.p;

public class i_2 {
    /** The web view the call came from. */
    public Object a;
    /** The callback id the page waits on, or null. */
    public String c;
    /** The plugin's bridge name, e.g. "DJH5Player". */
    public String d;
    /** The action. */
    public String e;
    /** The action's JSON parameters. */
    public String f;
}
