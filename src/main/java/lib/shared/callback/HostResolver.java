package lib.shared.callback;

import java.util.Map;

/** Chooses the host (domain) a media URL is fetched from; params carry fileType and playMode. */
public interface HostResolver {
    String resolveHost(String url, Map<String, String> params);
}
