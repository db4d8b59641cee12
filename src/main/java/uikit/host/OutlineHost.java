/*
 * Holds one callback of the empty Callback2 type, null until assigned.
 */
package uikit.host;

public class OutlineHost {
	public Callback2 callback = null;

	public interface Callback2 {

	}
}
