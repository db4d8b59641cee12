/*
 * Plain data holder for one video filter: its id, display name, extra data, and the text shown in
 * the unavailable hint.
 */
package app.player.assist.setting.filter;

public class FilterItem {
    public String filterId;
    //名字
    public String name;
    public String extra;
    //不可用提示中显示的文字
    public String description;

    public FilterItem(String filterId, String name, String extra, String description) {
        this.filterId = filterId;
        this.name = name;
        this.extra = extra;
        this.description = description;
    }
}
