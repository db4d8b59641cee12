/*
 * A data holder for a program detail card: poster, show id, text fields for the card, height and
 * top padding in dp, and a showAll flag that showAll() returns.
 */
package com.renvomex.searchsdk.new_arch.dto;

public class ProgramDetailDTO extends SearchBaseDTO {
    public PosterDTO posterDTO;
    public String showId;
    public String type;
    public String area;
    public String mTitle;
    public String director;
    public String actor;
    public String actorTitle;
    public String desc;
    public int heightDP;
    public int paddingTopDP;
    public boolean showAll;

    public boolean showAll() {
        return showAll;
    }
}
