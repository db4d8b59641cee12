package lib.player.ups.model;

import java.util.List;

/** The answer's tag part: the video's tag ids and its identity (iden) tag ids. */
public class TagInfo {
    public List<Long> tags;
    public List<Long> idens;
}
