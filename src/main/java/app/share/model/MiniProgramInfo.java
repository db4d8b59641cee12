package app.share.model;

/**
 * The mini program a share can open instead of a web page: its user name, page path and the web
 * page used where mini programs are not supported.
 */
public class MiniProgramInfo {
    public String userName;
    public String path;
    public String webpageUrl;
}
