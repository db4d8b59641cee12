/*
 * Mutable holder for an option's enabled flag, name and value strings.
 */
package app.multiscreen.business;

public class ScreenOption {

	public boolean enabled;
	public String name;
	public String value;

	public ScreenOption(boolean enabled, String name, String value) {
		this.enabled = enabled;
		this.name = name;
		this.value = value;
	}
}
