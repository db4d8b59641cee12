package com.youku.newdetail.cms.card.introduction;

import java.io.Serializable;

/**
 * The score shown on a detail page's introduction: the score times ten, its titles, whether the
 * page may show it, and where a tap leads.
 */
public class MiniScoreVO implements Serializable {
    /** The score times ten, e.g. 86 for 8.6. */
    public int mScoreValue;
    public String mSocreTitle;
    public String mUserScoreTitle;
    public boolean mCanShowScoreInDetailPage;
    public String mJumpUrl;
    public String mSPM;
}
