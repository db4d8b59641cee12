/*
 * Drives the member card: for a new item it redraws the view and, when a click action exists,
 * binds the auto tracker. The view's click handler issues an activation request whose handle is
 * stored in activateCall and which lastClickTime throttles. ActivateCallback moves the result onto
 * the page's UI handler, reads the success flags and day count, and calls showDialog. showDialog
 * builds a single result dialog lazily and reuses it, and onClick dismisses it.
 */
package com.youku.usercenter.business.uc.memeber;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.core.platform.api.config.RemoteConfig;
import app.core.util.common.JsonHelper;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public class MemberPresenter extends
        AbsPresenter<MemberContract$Model, MemberContract$View,
                ComponentItem> implements
        View.OnClickListener,
        MemberContract$Presenter<MemberContract$Model, ComponentItem> {

    /**
     * Handle of the latest activation request; the view cancels and replaces it on each accepted
     * click.
     */
    public ApiID activateCall;
    /**
     * Epoch milliseconds of the last accepted activation click; because it starts at 0, the first
     * click always passes the two-second check.
     */
    public long lastClickTime;

    public MemberPresenter(String contextName, String currentProcess, View view,
                           IService service, String showId) {
        super(contextName, currentProcess, view, service, showId);
    }

    @Override
    public void init(ComponentItem iItem) {
        // Binding the same item again does nothing, so the view is not redrawn and the tracker is
        // not bound twice.
        if (this.mData == iItem) {
            return;
        }
        super.init(iItem);
        mView.updateView();
        if (mModel.getAction() != null) {
            bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
        }
    }

    /**
     * The dialog and its views are created on the first showDialog call and kept for reuse.
     */
    public Dialog dialog;
    public YKImageView topImage;
    public TextView resultText;
    public TextView resultInfoText;
    public TextView titleText;
    public TextView confirmButton;
    public View closeButton;

    @Override
    public void onClick(View v) {
        // Each of these ids only dismisses the dialog, and only if it is showing.
        if (v.getId() == R.id.confirm_btn || v.getId() == R.id.close_btn || v.getId() == R.id.cancel_area) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    public class ActivateCallback implements e_2 {

        @Override
        public synchronized void onFinished(final i_2 mtopResult, Object o) {
            try {
                MtopResponse response = mtopResult.a;
                mData.getPageContext().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject responseJson;
                        boolean succ = false;
                        com.alibaba.fastjson.JSONObject bizResult = null;
                        // A failed API call or missing data JSON leaves succ false and bizResult
                        // null.
                        if (response.isApiSuccess()
                                && (responseJson = response.getDataJsonObject()) != null) {
                            com.alibaba.fastjson.JSONObject bizJson = JSON.parseObject(responseJson.toString());
                            if (bizJson != null) {
                                // Business success holds only when succ reads as the string true;
                                // any other value, or no value, counts as failure.
                                succ = "true".equals(bizJson.getString("succ"));
                                bizResult = JsonHelper.getJsonObject(bizJson, "data");
                            }
                        }
                        // days is -1 when there is no data object, which forces the failure
                        // dialog. Example: API success, succ true and leftDayCnt 3 show success
                        // with 3 days; the same response without data gives -1 and the failure
                        // text.
                        showDialog(response.isApiSuccess(), succ, bizResult == null ? -1 : bizResult.getIntValue("leftDayCnt"));
                        MiscUtils.appendAndLog(MiscUtils.newBuilder("response = ").append(response).append(" , bizJson = "),
                                bizResult == null ? "null" : bizResult.toJSONString(), "MemberPresenter");
                    }
                });
            } catch (Exception e) {
                // An exception here is printed and swallowed, so no dialog appears for that
                // result.
                e.printStackTrace();
            }
        }
    }

    private void showDialog(boolean mtopSucc, boolean bizSucc, int days) {
        // The first call inflates the layout, wires the confirm button and the cancel area to
        // onClick and sets up the top image; later calls reuse these views.
        if (dialog == null) {
            dialog = new Dialog(mView.getContext(), R.style.YoukuDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.uc_member_dialog_layout);
            confirmButton = dialog.findViewById(R.id.confirm_btn);
            confirmButton.setOnClickListener(this);
            View cancelArea = dialog.findViewById(R.id.cancel_area);
            cancelArea.setOnClickListener(this);
            closeButton = dialog.findViewById(R.id.close_btn);
            closeButton.setBackgroundResource(R.drawable.uc_dialog_close);
            topImage = dialog.findViewById(R.id.top_img);
            topImage.setFadeIn(false);
            topImage.setErrorImageResId(0);
            topImage.setPlaceHoldImageResId(0);
            topImage.setPlaceHoldForeground(null);
            resultText = dialog.findViewById(R.id.result_txt);
            resultInfoText = dialog.findViewById(R.id.result_info_txt);
            titleText = dialog.findViewById(R.id.title_txt);
        }
        String img = null;
        // Dark mode chooses the text colors and the failure image; the success branch below sets
        // its own image in either mode.
        if (RemoteConfig.isDarkMode()) {
            resultText.setTextColor(Color.parseColor("#e6ffffff"));
            resultInfoText.setTextColor(Color.parseColor("#ffdd9a"));
            titleText.setTextColor(Color.parseColor("#8cffffff"));
            img = "https://gw.alicdn.com/imgextra/i4/O1CN01ep773s1DXYJGW0Ylx_!!6000000000226-2-tps-840-420.png";
        } else {
            resultText.setTextColor(Color.parseColor("#e6222222"));
            resultInfoText.setTextColor(Color.parseColor("#733306"));
            titleText.setTextColor(Color.parseColor("#8c000000"));
            img = "https://gw.alicdn.com/imgextra/i3/O1CN01pEHOYD24sJuMhdeeB_!!6000000007446-2-tps-840-420.png";
        }

        // Success needs all three conditions. Example: both flags true but days 0 still shows the
        // failure text.
        if (mtopSucc && bizSucc && days > 0) {
            topImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01kO9S5u1ccSxS5tzPb_!!6000000003621-2-tps-840-420.png");
            resultText.setText("已成功领取");
            MiscUtils.setTextWithSuffix(days, "天VIP", resultInfoText);
            titleText.setText("88VIP 限时福利");
            confirmButton.setText("知道了");
        } else {
            topImage.setImageUrl(img);
            resultText.setText("领取失败");
            // Clears the info line so a day count from an earlier success does not remain on the
            // reused dialog.
            resultInfoText.setText("");
            titleText.setText("激活出现问题，请稍后再试");
            confirmButton.setText("稍后再试");
        }
        // show is skipped when the dialog is already visible, so a later result only updates its
        // texts in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
