/*
 * Data holder for paging, url, parameters and display text; source defaults to "default".
 */
package c.q0.g4.praise.model;

import java.util.Map;

public class PraiseState {
    public int pageIndex;
    public int pageSize;
    public Map<String, String> params;
    public String url;
    public String source = "default";
    public String title;
    public String desc;
    public String cover;
}
