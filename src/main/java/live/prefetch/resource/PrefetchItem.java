package live.prefetch.resource;

/**
 * One resource to prefetch: where it comes from and the name it is stored under in its type's
 * folder.
 */
public class PrefetchItem {
    public String url;
    public String fileName;
}
