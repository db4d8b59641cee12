package app.playhistory.model;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

/**
 * One page of play history: the records, the list items made from them, whether the server has
 * more and how many there are in all, and where it came from (1: the local store).
 */
public class PlayHistoryResult2 {
    /** The items shown; raw, since the local store fills it with the records themselves. */
    public List items;
    /** A copy of items taken when the result was made. */
    public List copy;
    public List<PlayHistoryInfo> historyList;
    public boolean hasMore;
    public int totalCount;
    public int source;
}
