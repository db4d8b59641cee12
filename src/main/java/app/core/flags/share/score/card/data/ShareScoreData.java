package app.core.flags.share.score.card.data;

/**
 * What the score share page shows and shares: the show (cover, title, its score), the user's
 * comment and score, and the link the QR code and the share point at.
 */
public class ShareScoreData {
    public String shareTitle;
    public String shareUrl;
    /** A share of the show's score (else of a comment). */
    public boolean scoreShare;
    public String coverUrl;
    public String avatarUrl;
    /** The show's score as text (e.g. "8.6"). */
    public String scoreText;
    /** The show's score for the stars (0-100). */
    public int videoScore;
    public String title;
    public String subtitle;
    public String userName;
    public String commentText;
    /** The user's score for the stars (0-100). */
    public int userScore;
    public String userScoreTitle;
    public String identityIconUrl;
    public boolean showAvatarStub;
    public String commentImageUrl;
    /** The link the QR code encodes. */
    public String qrCodeUrl;
}
