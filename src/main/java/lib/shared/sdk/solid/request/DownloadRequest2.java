package lib.shared.sdk.solid.request;

/** Names an on-demand resource (a library or model) whose download state is asked for. */
public class DownloadRequest2 {
    public String name;
    /** A group of libraries asked for together (used when no single name is given). */
    public String groupName;
}
