package app.main.planet.postcard.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The texts and avatars shown with a user's first like (global config "paper.firstLikePaper"):
 * the default set applies between its start and end time, the regular set otherwise.
 */
public class FirstLikePaper implements Serializable {
    public String defaultFirstLikeTipsStartTime;
    public String defaultFirstLikeTipsEndTime;
    public List<String> defaultFirstLikeMsg;
    public List<String> defaultFirstLikeAvatar;
    public List<String> firstLikeMsgArray;
    public List<String> firstLikeAvatarArray;
}
