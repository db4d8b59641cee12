package app.planet.feature.data.share.model;

/**
 * A comment shared as a poster: the show or video (title, subtitle, score, cover, links), the
 * author (name, avatar, identity text and icon, official or not), the text, picture and score.
 */
public class ShareModel {
    public boolean isScore;
    public String title;
    public String subTitle;
    public int level;
    public String levelText;
    public String thumbUrl;
    public String shareQrUrl;
    public String shareUrl;
    public CharSequence userName;
    public String avatarUrl;
    public String content;
    public int userLevel;
    public String identityText;
    public String identityIcon;
    public boolean isOfficial;
    public String picUrl;
    public String shareContent;
}
