/*
 * Turns a ComponentItem's BasicItemValue property into the header card's display data. parseModel
 * copies the background, poster image and summary, title, subtitle, description, main action, the
 * entry-text fields and three extend-map keys into private fields, and the getters serve them to
 * the presenter. Text getters turn null or empty into "", and getCateId converts the stored string
 * to an int. parseModel must run before any getter returns data.
 */
package com.renvomex.searchsdk.new_arch.cards.headprogramdetail.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.headprogramdetail.contract.ProgramDetailHeadContract;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsModel;

public class ProgramDetailHeadModel extends AbsModel<ComponentItem> implements ProgramDetailHeadContract.Model<ComponentItem> {
    private BasicItemValue mBasicItemValue;
    private String mProgramDetailBg;
    private String mProgramDetailIcon;
    private String mProgramDetailTitle;
    private String mProgramDetailSubTitle;
    private String mProgramDetailInfo;
    private String mProgramDetailSource;
    private String mProgramDetailIconCount;
    private Action mPlayAction;
    private Action mButtonAction;
    private String mShowId;
    private String mCateId;
    private String mGuidanceBanner;
    private String mProgramDetailSourceType;
    private String mProgramDetailSourceSub;
    /**
     * Compared with the tag stored under R.id.tag_button_type on the header button; a match makes
     * a click resume playback instead of following the entry action.
     */
    public static final String TYPE_OF_BUTTON_CONTINUE = "play_continue";

    @Override
    public Action getAction() {
        return mBasicItemValue == null ? null : mBasicItemValue.action;
    }

    @Override
    public BasicItemValue getBasicItemValue() {
        return mBasicItemValue;
    }

    @Override
    public String getProgramDetailBg() {
        return mProgramDetailBg;
    }

    @Override
    public String getProgramDetailIcon() {
        return mProgramDetailIcon;
    }

    @Override
    public Action getPlayAction() {
        return mPlayAction;
    }

    @Override
    public String getProgramDetailIconCount() {
        return TextUtils.isEmpty(mProgramDetailIconCount) ? "" : mProgramDetailIconCount;
    }

    @Override
    public String getProgramDetailSourceType() {
        return TextUtils.isEmpty(mProgramDetailSourceType) ? "" : mProgramDetailSourceType;
    }

    @Override
    public String getProgramDetailSourceSub() {
        return TextUtils.isEmpty(mProgramDetailSourceSub) ? "" : mProgramDetailSourceSub;
    }

    @Override
    public String getProgramDetailInfo() {
        return TextUtils.isEmpty(mProgramDetailInfo) ? "" : mProgramDetailInfo;
    }

    @Override
    public String getProgramDetailTitle() {
        return TextUtils.isEmpty(mProgramDetailTitle) ? "" : mProgramDetailTitle;
    }

    @Override
    public String getProgramDetailSubTitle() {
        return TextUtils.isEmpty(mProgramDetailSubTitle) ? "" : mProgramDetailSubTitle;
    }

    @Override
    public String getShowId() {
        return mShowId;
    }

    @Override
    public String getProgramDetailSource() {
        return TextUtils.isEmpty(mProgramDetailSource) ? "" : mProgramDetailSource;
    }

    @Override
    public Action getButtonAction() {
        return mButtonAction;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // The cast expects the item's property to be a BasicItemValue; any other type throws
        // ClassCastException.
        mBasicItemValue = (BasicItemValue) item.getProperty();
        mProgramDetailBg = mBasicItemValue.cardBg;

        final Poster poster = mBasicItemValue.poster;
        // The poster is optional; without it the icon and count fields keep a value from an
        // earlier parse, or null on the first parse.
        if (poster != null) {
            mProgramDetailIcon = poster.img;
            mProgramDetailIconCount = poster.summaryInfo;
        }
        mProgramDetailTitle = mBasicItemValue.title;
        mProgramDetailSubTitle = mBasicItemValue.subtitle;
        mProgramDetailInfo = mBasicItemValue.desc;
        // Holds the same Action that getAction returns right after parsing; the presenter uses it
        // for the icon click.
        mPlayAction = mBasicItemValue.action;
        final TextItem textItem = mBasicItemValue.mEnterText;
        // The entry text defines the button: its text becomes the source label, its action the
        // button target, and its type and title feed the button setup.
        if (textItem != null) {
            mProgramDetailSource = textItem.text;
            mButtonAction = textItem.action;
            mProgramDetailSourceType = textItem.type;
            mProgramDetailSourceSub = textItem.title;
        }

        // showId drives the history lookup on resume, cateId goes to the button setup, and a
        // non-empty GUIDANCE_BANNER routes button clicks through the web-container path.
        if (mBasicItemValue.extend != null) {
            mShowId = mBasicItemValue.extend.get("showId");
            mCateId = mBasicItemValue.extend.get("cateId");
            mGuidanceBanner = mBasicItemValue.extend.get("GUIDANCE_BANNER");
        }
    }

    @Override
    public int getCateId() {
        // Falls back to 0 for an empty value or one Integer.parseInt rejects: "97" gives 97, while
        // "abc" or "99999999999" gives 0.
        int result = 0;
        if (!TextUtils.isEmpty(mCateId)) {
            try {
                result = Integer.parseInt(mCateId);
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public String getGuidanceBanner() {
        return mGuidanceBanner;
    }
}
