/*
 * A named group of privilege items, shown as one titled grid.
 */
package c.q0.x6.vipcenter.privilege.model;

import java.util.List;

public class PrivilegeKind {

    public String name;
    public List<PrivilegeItem> items;
}
