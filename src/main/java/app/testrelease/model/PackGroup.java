/*
 * Plain holder for a named list of packages plus a selection flag.
 */
package app.testrelease.model;

import java.util.List;

public class PackGroup {
	public List<PackInfo> packs;
	public String groupName;
	public boolean selected;
}
