package app.core.detail.rank;

import com.youku.arch.io.IResponse;

/**
 * A page's re-ranking of its feed: it sees the page's responses before they are parsed and may
 * reorder their nodes in place.
 */
public interface RankService {

    void handleResponse(IResponse response);
}
