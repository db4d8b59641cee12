package com.youku.live.dago.widgetlib.wedome.adapter.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftCategoryBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.callback.IGiftBoardCallback;
import com.youku.live.dago.widgetlib.interactive.gift.config.GiftTheme;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelnfoModel;
import com.youku.live.dago.widgetlib.interactive.gift.manager.GiftDataManager;
import com.youku.live.dago.widgetlib.interactive.gift.view.SendGiftWindow;
import com.youku.live.dsl.config.CoinConfig;

import java.util.ArrayList;
import java.util.List;

import app.core.live.widgetlib.interactive.giftboard.content.GiftContentConfig;
import app.live.util.DimensionUtils;

/**
 * The gift board's panel: the user's balance with a recharge button, the gifts of the selected
 * tab in a grid (rowNum rows of four) and a send bar with the chosen count. The board feeds it
 * its settings and data; a send goes to the callback with the selected gift, count and targets
 * (the chosen target, or every target when multi-send is on and none is chosen). A tap above the
 * panel closes the board.
 */
public class YKLGiftBoardAdapter extends FrameLayout {

    private static final int COLUMNS = 4;

    public IGiftBoardCallback callback;
    public CoinConfig coinConfig;
    public GiftContentConfig contentConfig;
    public GiftTheme theme;
    public UserLevelnfoModel userLevel;
    public List experiments;
    public View preloadWindowView;

    public String coins = "0";
    public String ujewelBalance = "0";
    public String coinBalance = "0";
    public float exchangeRate = 1f;
    public boolean firstRecharge;
    public boolean landscape;
    public String rowNum = "2";
    public boolean targetEvent;
    public String roomId;
    public String screenId;
    public Integer liveStatus;
    public boolean starGift;
    public boolean hasPackTip;
    public boolean hasPack;
    public boolean showPack;
    public String selectGid;
    public String selectPid;
    public String selectTid;
    public int selectNum = 1;
    public boolean showTargetDetails;
    public String multipleText;
    public boolean multiSendMode = true;
    public boolean showUserLevel;
    public String coinIcon;
    public String packTabName;
    public int selectedTab;
    public boolean opened;

    public TextView coinsView;
    public TextView sendButton;
    public TextView countView;
    public GridView giftGrid;
    public final List<GiftInfoBean> shownGifts = new ArrayList<>();
    public final GiftGridAdapter gridAdapter = new GiftGridAdapter();

    public YKLGiftBoardAdapter(Context context) {
        super(context);
    }

    public YKLGiftBoardAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the panel's views (once). */
    public void initSendGiftWindow(Context context, List experiments, View preloadWindowView) {
        this.experiments = experiments;
        this.preloadWindowView = preloadWindowView;
        if (giftGrid != null) {
            return;
        }
        // A send window made ahead of time is used as the panel; otherwise one is made here.
        SendGiftWindow panel = preloadWindowView instanceof SendGiftWindow
                ? (SendGiftWindow) preloadWindowView : new SendGiftWindow(context, landscape);
        panel.removeAllViews();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        coinsView = new TextView(context);
        coinsView.setTextColor(Color.WHITE);
        header.addView(coinsView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView recharge = new TextView(context);
        recharge.setTextColor(Color.WHITE);
        recharge.setText("充值");
        recharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRecharge(false);
                }
            }
        });
        header.addView(recharge);
        panel.addView(header);

        giftGrid = new GridView(context);
        giftGrid.setNumColumns(COLUMNS);
        giftGrid.setAdapter(gridAdapter);
        panel.addView(giftGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(96) * Math.max(1, parseRows())));

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        footer.addView(countView);
        sendButton = new TextView(context);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setText("赠送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelected();
            }
        });
        footer.addView(sendButton);
        panel.addView(footer);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // Taps on the panel stay in it; a tap on the space above it closes the board.
        panel.setClickable(true);
        addView(panel, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.close(null);
                }
            }
        });
        refreshHeader();
    }

    public void setCoinConfig(CoinConfig coinConfig) {
        this.coinConfig = coinConfig;
    }

    public void setContentConfig(GiftContentConfig contentConfig) {
        this.contentConfig = contentConfig;
    }

    public void setCallback(IGiftBoardCallback callback) {
        this.callback = callback;
    }

    public void open() {
        opened = true;
        notifyGiftDataChange();
        if (callback != null) {
            callback.open(null);
            callback.onViewVisiable(true);
        }
    }

    public void close() {
        opened = false;
        if (callback != null) {
            callback.onViewVisiable(false);
        }
    }

    /** Removes what the panel floats over the board: the count and target pop-ups (none are kept open). */
    public void removeFloatingView() {
        refreshFooter();
    }

    public void setCoins(String coins) {
        this.coins = coins;
        refreshHeader();
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
        refreshHeader();
    }

    public void switchVirtualCoinsExchange(String ujewelBalance, String coinBalance, float rate) {
        this.ujewelBalance = ujewelBalance;
        this.coinBalance = coinBalance;
        this.exchangeRate = rate;
        refreshHeader();
    }

    public void setUserLevelInfo(UserLevelnfoModel level) {
        this.userLevel = level;
    }

    public void updateUserLevelInfo(UserLevelnfoModel level) {
        this.userLevel = level;
    }

    public void updateTheme(GiftTheme theme) {
        this.theme = theme;
        if (theme != null && sendButton != null && theme.themeColor != 0) {
            sendButton.setBackgroundColor(theme.themeColor);
        }
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setTargetEvent(boolean targetEvent) {
        this.targetEvent = targetEvent;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setStarGift(boolean starGift) {
        this.starGift = starGift;
    }

    public void setHasPackTip(boolean hasPackTip) {
        this.hasPackTip = hasPackTip;
    }

    public void setHasPack(boolean hasPack) {
        this.hasPack = hasPack;
    }

    public void setShowPack(boolean showPack) {
        this.showPack = showPack;
    }

    public void setSelectGid(String selectGid) {
        this.selectGid = selectGid;
    }

    public void setSelectPid(String selectPid) {
        this.selectPid = selectPid;
    }

    public void setSelectTid(String selectTid) {
        this.selectTid = selectTid;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        refreshFooter();
    }

    public void setShowTargetDetails(boolean showTargetDetails) {
        this.showTargetDetails = showTargetDetails;
    }

    public void setMultipleText(String multipleText) {
        this.multipleText = multipleText;
    }

    public void openMultiSendMode(boolean multiSendMode) {
        this.multiSendMode = multiSendMode;
    }

    public void setShowUserLevel(boolean showUserLevel) {
        this.showUserLevel = showUserLevel;
    }

    public void setCoinIcon(String coinIcon) {
        this.coinIcon = coinIcon;
    }

    public void setPackTabName(String packTabName) {
        this.packTabName = packTabName;
    }

    /** The gift data changed: the selected tab's gifts are shown again. */
    public void notifyGiftDataChange() {
        shownGifts.clear();
        List<GiftCategoryBean> categories = GiftDataManager.getInstance().getGiftCategoryList();
        if (categories != null && !categories.isEmpty()) {
            if (selectedTab >= categories.size()) {
                selectedTab = 0;
            }
            GiftCategoryBean category = categories.get(selectedTab);
            if (category != null && category.giftInfos != null) {
                shownGifts.addAll(category.giftInfos);
            }
        }
        gridAdapter.notifyDataSetChanged();
        refreshFooter();
    }

    public void notifyTargetChange() {
        refreshFooter();
    }

    /** The package changed; the props are read from GiftDataManager when the package tab shows. */
    public void notifyPropDataChange() {
        refreshFooter();
    }

    public void updatePropItem(GiftPropBean prop) {
        if (prop != null && prop.id != null && prop.id.equals(selectPid) && prop.num <= 0) {
            selectPid = null;
        }
    }

    public final GiftInfoBean getSelectedGift() {
        if (selectGid == null) {
            return null;
        }
        for (GiftInfoBean gift : shownGifts) {
            if (gift != null && selectGid.equals(gift.id)) {
                return gift;
            }
        }
        return null;
    }

    /** The chosen target, or every target when multi-send is on and none is chosen. */
    public final List<GiftTargetInfoBean> getSelectedTargets() {
        List<GiftTargetInfoBean> targets = new ArrayList<>();
        List<GiftTargetInfoBean> all = GiftDataManager.getInstance().getGiftTargetList();
        if (all == null) {
            return targets;
        }
        for (GiftTargetInfoBean target : all) {
            if (target != null && selectTid != null && selectTid.equals(target.id)) {
                targets.add(target);
            }
        }
        if (targets.isEmpty() && multiSendMode) {
            targets.addAll(all);
        }
        return targets;
    }

    public final void sendSelected() {
        GiftInfoBean gift = getSelectedGift();
        if (gift == null || callback == null) {
            return;
        }
        callback.onSendGift(selectNum, gift, getSelectedTargets(), String.valueOf(selectedTab),
                String.valueOf(selectedTab), "", "0");
    }

    private int parseRows() {
        try {
            return Integer.parseInt(rowNum);
        } catch (Exception e) {
            return 2;
        }
    }

    private void refreshHeader() {
        if (coinsView != null) {
            coinsView.setText(coins);
        }
    }

    private void refreshFooter() {
        if (countView != null) {
            countView.setText("x" + selectNum);
        }
        if (sendButton != null) {
            GiftInfoBean gift = getSelectedGift();
            sendButton.setText(gift != null && !TextUtils.isEmpty(gift.btn) ? gift.btn : "赠送");
        }
    }

    /** The grid of the shown gifts: icon, name and price; a tap selects the gift. */
    public class GiftGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownGifts.size();
        }

        @Override
        public Object getItem(int position) {
            return shownGifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout item;
            TUrlImageView icon;
            TextView name;
            if (convertView instanceof LinearLayout) {
                item = (LinearLayout) convertView;
                icon = (TUrlImageView) item.getChildAt(0);
                name = (TextView) item.getChildAt(1);
            } else {
                item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                icon = new TUrlImageView(context);
                int size = DimensionUtils.dpToPx(48);
                item.addView(icon, new LinearLayout.LayoutParams(size, size));
                name = new TextView(context);
                name.setTextColor(Color.WHITE);
                name.setGravity(Gravity.CENTER);
                item.addView(name);
            }
            final GiftInfoBean gift = shownGifts.get(position);
            icon.setImageUrl(gift == null ? null : gift.icon);
            name.setText(gift == null ? "" : gift.name + "\n" + gift.coins);
            item.setSelected(gift != null && gift.id != null && gift.id.equals(selectGid));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGid = gift == null ? null : gift.id;
                    notifyDataSetChanged();
                    refreshFooter();
                }
            });
            return item;
        }
    }
}
