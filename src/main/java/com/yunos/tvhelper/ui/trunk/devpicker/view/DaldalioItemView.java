/*
 * Row for one cast device in the picker: setDev fills the name, icon and status labels from a
 * Client and the current projection state, and onDraw adds an optional top divider.
 * onFinishInflate must run before setDev or onMeasure, since both dereference the child views it
 * looks up. setDev reads shared state from the DLNA device list, the projection manager and the
 * default-device holder, and later steps in it override label visibility set by earlier ones.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.context.holder.AppContextHolder;
import app.debug.DebugCfg;
import app.util2.Logger2;
import app.multiscreen.sdk.core.base.common.util.AssertUtil;
import app.multiscreen.sdk.core.base.common.util.StrUtil;
import youku.player.util.PlayerUtils;
import app.tv.ui.main.common.devs.DefaultDevHolder;

import com.hihonor.youku.video.R;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.youku.multiscreen.mtopV2.DeviceExt;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.LinkedList;
import java.util.Map;

public class DaldalioItemView extends LinearLayout {
//region member

    public boolean needDivider;
    /**
     * Loaded once per instance from the app context; its intrinsic height is the divider's
     * thickness in onDraw.
     */
    public Drawable divider = AppContextHolder.mAppCtx.getResources().getDrawable(R.drawable.divider_default);
    /**
     * Reused across draws so no Rect is allocated per frame.
     */
    public Rect dividerBounds = new Rect();
    public ImageView icon;
    public TextView nameView;
    public TextView cloudLabel;
    public LinearLayout selectedLayout;
    public TextView clickCastLabel;
    public TextView lastLabel;
    public TextView offlineLabel;
    public boolean initialized;

//endregion

//region lifecycle

    {
        // A view group skips onDraw by default, so this is needed for the divider to be drawn.
        setWillNotDraw(false);
    }

    public DaldalioItemView(Context context) {
        super(context);
    }

    public DaldalioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaldalioItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean sizeValid = false;
        // Only an exact, positive width caps the name; for example a 720 px width with 24 px
        // padding on each side gives a 672 px max width. Any other spec is logged and leaves the
        // previous cap.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (size > 0) {
                sizeValid = true;

                nameView.setMaxWidth(size - getPaddingLeft() - getPaddingRight());
            }
        }

        if (!sizeValid) {
            Logger2.warn(Logger2.tag(this), "invalid width spec: " + MeasureSpec.toString(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider spans the full width at the top edge; it is drawn after the background but
        // before the children, which paint over it.
        if (needDivider) {
            dividerBounds.left = 0;
            dividerBounds.top = 0;
            dividerBounds.right = getWidth();
            dividerBounds.bottom = divider.getIntrinsicHeight();
            divider.setBounds(dividerBounds);
            divider.draw(canvas);
        }
    }

//endregion

//region public

    public void setDev(Client cvs) {
        // A null device leaves the row unchanged.
        if (cvs == null) {
            return;
        }
        if (((Orange)SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_nfc()) {
            DeviceExt deviceExt = parseDeviceExt(cvs.getModelDescription());

            // A model description that does not parse yields null and skips the preferences check.
            if (deviceExt != null) {
                String nfcId = deviceExt.getUuid();
                try {
                    if (!TextUtils.isEmpty(nfcId)) {
                        // reset the nfc device prefs when their saved version is older than the current one
                        AssertUtil.assertTrue(StrUtil.isValidStr("nfc_device"));
                        AssertUtil.assertTrue(true);
                        SharedPreferences sp = AppContextHolder.appContext.getSharedPreferences("NfcDevicePrefs"+"_"+"nfc_device", Context.MODE_PRIVATE);
                        // A missing version reads as -1, so on first run -1 < 1 clears the file
                        // and stores 1; later runs read 1 and keep the contents.
                        int nowVersion = sp.getInt("_saved_ver", -1);
                        int reqVersion = 1;
                        Logger2.info("SharedPrefUtil2", "name: nfc_device" + ", saved ver: " + nowVersion +", new ver: " + reqVersion);
                        if (reqVersion > nowVersion) {
                            Logger2.warn("SharedPrefUtil2", "clear all and update ver");
                            sp.edit().clear().putInt("_saved_ver", reqVersion).apply();
                        }
                        Map<String, ?> map = sp.getAll();
                        if (map != null) {
                            map.containsValue(nfcId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String name = null;
        // In debug builds the name is the device name joined with its IP by "|"; a null IP leaves
        // just the name.
        if (DebugCfg.getInstance().isDebug()) {
            LinkedList<String> list = new LinkedList<String>();
            list.add(cvs.getName());
            String ip = cvs.getIp();
            if (ip != null) {
                list.add(ip);
            }

            name = TextUtils.join("|", list);
        } else {
            name = cvs.getName();
        }

        UiAppDef.DlnaDevLabel label = UiAppDef.DlnaDevLabel.NONE;
        // A device absent from the current DLNA list, unless its type is 7, is shown through the
        // not-available format string and gets no label; otherwise the label comes from the
        // default-device holder.
        if (!((DlnaDevs)DlnaApiBu.api().devs()).getDevs().contains(cvs) && 7 != cvs.getType()) {
            label = UiAppDef.DlnaDevLabel.NONE;
            name = AppContextHolder.mAppCtx.getString(R.string.daldalio_not_available, name);
        } else {
            label = DefaultDevHolder.getInstance().getLabel(cvs);
        }
        nameView.setText(name);
        nameView.setSingleLine(true);

        // The name is highlighted only while a projection is active and this device is its target.
        if (((DlnaProjMgr)DlnaApiBu.api().proj()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            this.nameView.setSelected(cvs.equals(((DlnaProjMgr)DlnaApiBu.api().proj()).getCurReq().mDev));
        } else {
            this.nameView.setSelected(false);
        }

        if (((DlnaProjMgr)DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.IDLE
                || !cvs.equals(((DlnaProjMgr)DlnaApiBu.api().proj()).getCurReq().mDev)) {

            if (label == UiAppDef.DlnaDevLabel.CLOUD) {
                cloudLabel.setVisibility(GONE);
            } else {
                cloudLabel.setVisibility(GONE);
            }
        } else {
            if (label == UiAppDef.DlnaDevLabel.CLOUD) {
                cloudLabel.setVisibility(GONE);
            }
        }

        icon.setImageResource(R.drawable.daldalio_tv_icon_selector);

        // An active projection to this device shows the selected layout instead of the
        // click-to-cast label; any other device, or no projection, shows the click-to-cast label.
        if (((DlnaProjMgr)DlnaApiBu.api().proj()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            if (cvs.equals(((DlnaProjMgr)DlnaApiBu.api().proj()).getCurReq().mDev)) {
                selectedLayout.setVisibility(VISIBLE);
                clickCastLabel.setVisibility(GONE);
                icon.setSelected(true);
                this.setSelected(true);
            } else {
                selectedLayout.setVisibility(GONE);
                clickCastLabel.setVisibility(VISIBLE);
                this.setSelected(false);
                icon.setSelected(false);
            }
        } else {
            selectedLayout.setVisibility(GONE);
            clickCastLabel.setVisibility(VISIBLE);
            this.setSelected(false);
            icon.setSelected(false);
        }
        // These checks run after the selection state, so they override it: type 7 hides both the
        // click-to-cast label and the selected layout, and a device passing neither client check
        // below hides click-to-cast.
        if (7 == cvs.getType()) {
            clickCastLabel.setVisibility(GONE);
            selectedLayout.setVisibility(GONE);
        }

        if (!PlayerUtils.isYunosClient(cvs) && !cvs.isCooperateDev()) {
            clickCastLabel.setVisibility(GONE);
        }
        // Depends on selectedLayout's visibility as set above: the last-used label shows for the
        // default device only when that device is not currently selected.
        if (cvs.equals(DefaultDevHolder.getInstance().getDevice()) && selectedLayout.getVisibility() != VISIBLE) {
            lastLabel.setVisibility(VISIBLE);
        } else {
            lastLabel.setVisibility(GONE);
        }
        // An offline cloud device overrides every earlier label and shows only the offline label.
        if (cvs.isCloudDev() && !cvs.isOnline()) {
            lastLabel.setVisibility(GONE);
            clickCastLabel.setVisibility(GONE);
            selectedLayout.setVisibility(GONE);
            offlineLabel.setVisibility(VISIBLE);
        } else {
            offlineLabel.setVisibility(GONE);
        }
    }

    public void setNeedDivider(boolean needDivider) {
        // Redraws only on a real change, so repeated calls with the same value trigger no redraw.
        if (this.needDivider != needDivider) {
            this.needDivider = needDivider;
            invalidate();
        }
    }

//endregion

//region internal

//endregion

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups happen only on the first inflate.
        if (!initialized) {
            initialized = true;
            icon = (ImageView) findViewById(R.id.daldalio_tv_icon);
            nameView = (TextView) findViewById(R.id.daldalio_dev_info);
            cloudLabel = (TextView) findViewById(R.id.daldalio_dev_label_cloud);
            selectedLayout = (LinearLayout) findViewById(R.id.daldalio_dev_selected);
            clickCastLabel = (TextView) findViewById(R.id.click_cast);
            lastLabel = (TextView) findViewById(R.id.daldalio_dev_last);
            offlineLabel = (TextView) findViewById(R.id.daldalio_dev_cloud_offline);
        }
    }

    /** The device extras in a model description (JSON), or null when it does not parse. */
    static DeviceExt parseDeviceExt(String json) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(json, DeviceExt.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
