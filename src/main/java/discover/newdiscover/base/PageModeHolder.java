package discover.newdiscover.base;

/** Something that knows the discover page's mode ("child", "normal", ...). */
public interface PageModeHolder {
    String getPageMode();
}
