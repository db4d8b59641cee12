package com.youku.interaction.reaction;

/** What the reaction video info request tells about one reaction video. */
public class ReactionVideoInfo {
    public String vid;
    public String title;
    /** The uploader's name and avatar. */
    public String userName;
    public String avatar;
    public String cover;
}
