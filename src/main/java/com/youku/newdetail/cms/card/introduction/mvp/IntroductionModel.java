package com.youku.newdetail.cms.card.introduction.mvp;

import app.anthology.AnthologyMarkSource;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.data.detail.model.BingeWatchingData;
import app.core.data.detail.model.ComponentData;
import app.core.data.detail.model.NcrSourceBean;
import app.core.data.detail.model.PugvBrandIconItem;
import detail.util.DetailUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.feed.data.follow.FollowData;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.introduction.IntroductionData;
import com.youku.detail.dto.introduction.PositiveFilmItemValue;
import com.youku.detail.dto.introduction.ReservationBean;
import com.youku.newdetail.cms.card.introduction.MiniScoreVO;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

/**
 * The intro card's data, read from the card's item of the page's answer (keys missing there are
 * taken from the card's component): "title", "subtitle" (the line after the labels), "summary"
 * (the short description), "desc" (the complete description), "performers", "action", "mark",
 * "showMark", "subTitles" (the labels), "audioLang", "multiView", "miniScore", "bingeWatching",
 * "ncrSource", "brandIcon", "upInfo", "shortBelong", "reservation", "theater", and the layout
 * ("style", "expansionType", "labels" ... as {@link IntroductionData}). A parse of the same item
 * and data keeps what was read and reports no change.
 */
public class IntroductionModel extends AbsModel<ComponentItem> implements IntroductionContract.Model {

    private ComponentItem mItem;
    private JSONObject mItemData;
    private JSONObject mComponentData;
    private boolean mIsDataChanged;

    private long mComponentId;
    private JSONObject mData;
    private IntroductionData mIntroductionData;
    private ActionBean mActionBean;
    private AnthologyMarkSource.Mark2 mMark;
    private AnthologyMarkSource.Mark2 mShowMark;
    private List<SubTitlesBean> mSubTitles;
    private List<IntroductionData.LanguageBean> mAudioLanguages;
    private List<IntroductionData.MultiViewBean> mMultiViews;
    private MiniScoreVO mMiniScore;
    private BingeWatchingData mBingeWatchingData;
    private ComponentData mComponentDataBean;
    private NcrSourceBean mNcrSource;
    private PugvBrandIconItem mBrandIcon;
    private FollowData mUpInfo;
    private ActionBean mShortBelongAction;
    private String mShortBelongText;
    private ReservationBean mReservation;
    private IntroductionData.TheaterItemData mTheater;
    private ComponentItem mPositiveFilmItem;

    @Override
    public void parseModel(ComponentItem item) {
        if (DetailUtil.isErrorComponent(item)) {
            return;
        }
        Node property = item.getProperty();
        JSONObject itemData = property == null ? null : property.getData();
        ModuleComponent component = item.getComponent();
        Node componentProperty = component == null ? null : (Node) component.getProperty();
        JSONObject componentData = componentProperty == null ? null : componentProperty.getData();
        if (item == mItem && itemData == mItemData && componentData == mComponentData) {
            return;
        }
        mItem = item;
        mItemData = itemData;
        mComponentData = componentData;
        mIsDataChanged = true;

        // the item's keys win over the component's
        JSONObject data = new JSONObject(true);
        if (componentData != null) {
            data.putAll(componentData);
        }
        if (itemData != null) {
            data.putAll(itemData);
        }
        mData = data;
        mComponentId = componentProperty != null ? componentProperty.getId() : 0L;
        mComponentDataBean = component != null ? new ComponentData() : null;

        mIntroductionData = data.toJavaObject(IntroductionData.class);
        mActionBean = object(data, "action", ActionBean.class);
        mMark = object(data, "mark", AnthologyMarkSource.Mark2.class);
        mShowMark = object(data, "showMark", AnthologyMarkSource.Mark2.class);
        mSubTitles = list(data, "subTitles", SubTitlesBean.class);
        mAudioLanguages = list(data, "audioLang", IntroductionData.LanguageBean.class);
        mMultiViews = list(data, "multiView", IntroductionData.MultiViewBean.class);
        mMiniScore = object(data, "miniScore", MiniScoreVO.class);
        mBingeWatchingData = object(data, "bingeWatching", BingeWatchingData.class);
        mNcrSource = object(data, "ncrSource", NcrSourceBean.class);
        mBrandIcon = object(data, "brandIcon", PugvBrandIconItem.class);
        mUpInfo = object(data, "upInfo", FollowData.class);
        mReservation = object(data, "reservation", ReservationBean.class);
        mTheater = object(data, "theater", IntroductionData.TheaterItemData.class);
        JSONObject shortBelong = data.getJSONObject("shortBelong");
        mShortBelongText = shortBelong == null ? null : shortBelong.getString("text");
        mShortBelongAction = object(shortBelong, "action", ActionBean.class);

        // the positive-film bar is the component's item that stands for the full film
        mPositiveFilmItem = null;
        List<ComponentItem> items = component == null ? null : component.getItems();
        if (items != null) {
            for (ComponentItem child : items) {
                if (child != null && child.getProperty() instanceof PositiveFilmItemValue) {
                    mPositiveFilmItem = child;
                    break;
                }
            }
        }
    }

    private static <T> T object(JSONObject data, String key, Class<T> type) {
        JSONObject value = data == null ? null : data.getJSONObject(key);
        return value == null ? null : value.toJavaObject(type);
    }

    private static <T> List<T> list(JSONObject data, String key, Class<T> type) {
        JSONArray value = data == null ? null : data.getJSONArray(key);
        return value == null ? null : value.toJavaList(type);
    }

    private String string(String key) {
        return mData == null ? null : mData.getString(key);
    }

    @Override
    public boolean isDataChanged() {
        boolean changed = mIsDataChanged;
        mIsDataChanged = false;
        return changed;
    }

    @Override
    public ActionBean getActionBean() {
        return mActionBean;
    }

    @Override
    public List<IntroductionData.LanguageBean> getAudioLanguageList() {
        return mAudioLanguages;
    }

    @Override
    public BingeWatchingData getBingeWatchingData() {
        return mBingeWatchingData;
    }

    @Override
    public String getCompleteDesc() {
        return string("desc");
    }

    @Override
    public ComponentData getComponentData() {
        return mComponentDataBean;
    }

    @Override
    public long getComponentId() {
        return mComponentId;
    }

    @Override
    public String getIntroTitle() {
        return string("title");
    }

    @Override
    public IntroductionData getIntroductionData() {
        return mIntroductionData;
    }

    @Override
    public AnthologyMarkSource.Mark2 getMarkBean() {
        return mMark;
    }

    @Override
    public AnthologyMarkSource.Mark2 getShowMarkBean() {
        return mShowMark;
    }

    @Override
    public MiniScoreVO getMiniScoreData() {
        return mMiniScore;
    }

    @Override
    public List<IntroductionData.MultiViewBean> getMultiViews() {
        return mMultiViews;
    }

    @Override
    public NcrSourceBean getNcrSourceBean() {
        return mNcrSource;
    }

    @Override
    public String getPerformers() {
        return string("performers");
    }

    @Override
    public PositiveFilmItemValue getPositiveFilmData() {
        return mPositiveFilmItem == null ? null : (PositiveFilmItemValue) mPositiveFilmItem.getProperty();
    }

    @Override
    public ComponentItem getPositiveFilmItemValue() {
        return mPositiveFilmItem;
    }

    @Override
    public PugvBrandIconItem getPugvBrandIconItemData() {
        return mBrandIcon;
    }

    @Override
    public ReservationBean getReservationBean() {
        return mReservation;
    }

    @Override
    public ActionBean getShortBeLongAction() {
        return mShortBelongAction;
    }

    @Override
    public String getShortDesc() {
        return string("summary");
    }

    @Override
    public FollowData getShowVideoUpUserInfoData() {
        return mUpInfo;
    }

    @Override
    public List<SubTitlesBean> getSubTitleBeanList() {
        return mSubTitles;
    }

    @Override
    public String getSubtitle() {
        return string("subtitle");
    }

    @Override
    public String getSubtitlePugvShortbelong() {
        return mShortBelongText;
    }

    @Override
    public IntroductionData.TheaterItemData getTheaterItemData() {
        return mTheater;
    }

    /** The card's top margin (dp) as its data gives it; -1 for the page's default. */
    @Override
    public float getTopMargin() {
        return mData != null && mData.containsKey("topMargin") ? mData.getFloatValue("topMargin") : -1f;
    }

    @Override
    public float getBottomMargin() {
        return mData != null && mData.containsKey("bottomMargin") ? mData.getFloatValue("bottomMargin") : -1f;
    }

    /** Style 2 is the compact style: the title row takes the language, view or theater picker. */
    @Override
    public boolean showNewMoreInfoStyle() {
        return mIntroductionData != null && mIntroductionData.style == 2;
    }
}
