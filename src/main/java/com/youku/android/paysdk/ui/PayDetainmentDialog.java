/*
 * A retention dialog that asks whether the user really wants to leave the payment, reporting
 * "giveup_pay" or "go_pay" to a caller's callback. showDialog is the entry point. It keeps at most
 * one dialog in the static currentDialog and stores the callback and fromCashier in static fields
 * that onCreate and onClick read later. onCreate picks the layout from fromCashier and may send a
 * pay-again request, whose answer AgainCheckListener applies on the main thread. The dismiss
 * override clears currentDialog and reports the dialog's disappearance.
 */
package com.youku.android.paysdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.stats.StatsReporter;
import pay.util.PayUtils;
import lib.core.pay.sdk.manager.PayConfigCenter;
import app.pay.trade.PayAgainCallback;
import app.pay.trade.PayConstants;
import lib.core.pay.sdk.runtime.PayReportContext;
import vip.http.api.VipApiClient;
import lib.core.vip.base.report.ReportHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.paysdk.payManager.trad.entity.CheckStandPayAgainRequest;
import com.youku.android.paysdk.util.PayException;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Description : 支付弹框
 */
public class PayDetainmentDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds the dialog showDialog last showed; the dismiss override clears it only for that same
     * instance.
     */
    public static Dialog currentDialog = null;
    public static boolean clickHandled = false;

    /**
     * Static, so it must be set before a dialog is created; onCreate and onClick both read it.
     */
    public static boolean fromCashier = false;

    public interface DialogMarker {
    }

    public Context mContext;

    public TextView giveUpButton;
    public TextView goOnButton;
    public TextView titleView;
    /**
     * Static and replaced by each showDialog call, so every dialog reports to the callback from
     * the latest call.
     */
    public static ResultCallback callback;

    /**
     * A null context, a finishing activity, or any exception, including a context that is not an
     * Activity, reports "exception" to the callback without showing anything. fromCashier is
     * updated even on those early returns.
     */
    public static void showDialog(Context mContext, ResultCallback callback, boolean fromCashier) {
        PayDetainmentDialog.fromCashier = fromCashier;
        try {
            if (mContext == null) {
                if (callback != null) {
                    callback.onResult("exception", null);
                }
                return;
            }

            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                if (callback != null) {
                    callback.onResult("exception", null);
                }
                return;
            }

            if (currentDialog != null) {
                // Dismissing the old dialog runs the dismiss override, which already clears
                // currentDialog because the old dialog is still current.
                currentDialog.dismiss();
                currentDialog = null;
            }

            PayDetainmentDialog.callback = callback;

            currentDialog = new PayDetainmentDialog(mContext);
            String activityName = mContext.getClass().getName();

            // Outside touches do not close the dialog, so only the buttons or the back key answer
            // it.
            currentDialog.setCanceledOnTouchOutside(false);
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult("exception", null);
            }
        }
    }

    public interface ResultCallback {
        public void onResult(String errMsg, Object object);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (currentDialog == this) {
            currentDialog = null;
        }
        PayUtils.reportUserAction("挽留对话框消失", "");
    }

    /**
     * 点击其按钮消失
     */
    @Override
    public void onClick(View v) {
        // The callback runs before reporting and dismissal. Cashier launches also report a click
        // with the shared extra report parameters.
        if (v.getId() == R.id.giveup) {
            if (callback != null) {
                callback.onResult("giveup_pay", null);
            }
            PayUtils.reportUserAction("挽留对话框_放弃关闭订单_按钮", "");
            if (fromCashier) {
                ReportExtendDTO reportExtendDTO = new ReportExtendDTO();
                reportExtendDTO.spm = "a2h07.13362551.paymentcancelpopup.refuse";
                reportExtendDTO.pageName = "page_vippay_popup";
                ReportHelper.reportClick(reportExtendDTO, PayReportContext.Holder.INSTANCE.extraParams);
            }

        } else if (v.getId() == R.id.goon) {
            if (callback != null) {
                callback.onResult("go_pay", null);
            }
            PayUtils.reportUserAction("挽留对话框_继续支付_按钮", "");
            if (fromCashier) {
                ReportExtendDTO reportExtendDTO = new ReportExtendDTO();
                reportExtendDTO.spm = "a2h07.13362551.paymentcancelpopup.accept";
                reportExtendDTO.pageName = "page_vippay_popup";
                ReportHelper.reportClick(reportExtendDTO, PayReportContext.Holder.INSTANCE.extraParams);
            }
        }

        try {
            clickHandled = false;
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PayDetainmentDialog(Context context) {
        super(context, R.style.TrySeeTicketDialog);
        mContext = context;
    }

    public TUrlImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断从哪触发过来,boolean为flase或不传默认走老的,否则走收银台页新样式
        if (fromCashier == true) {
            setContentView(R.layout.pay_detainment_dialog_fromcahierdialog);
        } else {
            setContentView(R.layout.pay_detainment_dialog);
        }


        giveUpButton = (TextView) findViewById(R.id.giveup);
        goOnButton = (TextView) findViewById(R.id.goon);
        giveUpButton.setOnClickListener(this);
        goOnButton.setOnClickListener(this);

        imageView = (TUrlImageView) findViewById(R.id.img);
        titleView = (TextView) findViewById(R.id.title);
        // findViewById returns null when the chosen layout lacks the id, so the title is set only
        // when present.
        if (null != titleView) {
            titleView.setText("您离成功只有一步之遥了，\n确认狠心放弃么？");
        }

        if (PayDetainmentDialog.fromCashier == true) {
            // The image URL comes from config, with a built-in default when the key is absent.
            imageView.setImageUrl(PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payDetainmentDialogUrl", "https://gw.alicdn.com/tfs/TB1b3Qhgoz1gK0jSZLeXXb9kVXa-558-786.png"));
            imageView.setVisibility(View.VISIBLE);
        }

        try {
            //MTOP请求二维码数据,是否显示二维码
            PayConfigCenter payConfigCenter = PayConfigCenter.getInstance();
            // True unless the config value is exactly "false". For example, "false" gives false,
            // while "" or "no" give true.
            boolean boolent = TextUtils.isEmpty(payConfigCenter.getConfig("yk_pay_sdk_common_config", "showDetaimentQr", "true")) ||
                    !payConfigCenter.getConfig("yk_pay_sdk_common_config", "showDetaimentQr", "true").equals("false") ?
                    true : false;
            if (boolent) {
                // The listener holds this dialog so the answer can be applied to it later.
                AgainCheckListener againCheckListener = new AgainCheckListener(this);
                String source = PayConstants.SOURCE;
                try {
                    CheckStandPayAgainRequest request = new CheckStandPayAgainRequest();
                    request.setChannel(PayConstants.CHANNEL);
                    VipApiClient.ClientHolder.instance.requestNoUmid(request, MethodEnum.POST, String.class,
                            new PayAgainCallback(againCheckListener));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (PayDetainmentDialog.fromCashier == true) {
                ReportExtendDTO reportExtendDTO = new ReportExtendDTO();
                reportExtendDTO.spm = "a2h07.13362551.paymentcancelpopup.refuse";
                reportExtendDTO.pageName = "page_vippay_popup";
                // Each exposure event copies the shared extra parameters into a new map, so adding
                // "spm" leaves the shared map unchanged.
                Map<String, String> spmCustomParam = new HashMap<>(PayReportContext.Holder.INSTANCE.extraParams);
                spmCustomParam.put("spm", reportExtendDTO.spm);
                StatsReporter.reportEvent(reportExtendDTO.pageName, 2201, "ShowContent", "", "", spmCustomParam);
            }


            if (PayDetainmentDialog.fromCashier == true) {
                ReportExtendDTO reportExtendDTO = new ReportExtendDTO();
                reportExtendDTO.spm = "a2h07.13362551.paymentcancelpopup.accept";
                reportExtendDTO.pageName = "page_vippay_popup";
                Map<String, String> spmCustomParam = new HashMap<>(PayReportContext.Holder.INSTANCE.extraParams);
                spmCustomParam.put("spm", reportExtendDTO.spm);
                StatsReporter.reportEvent(reportExtendDTO.pageName, 2201, "ShowContent", "", "", spmCustomParam);
            }
        } catch (Exception e) {
            PayException.getInstance().setExceptionMsg("ut send error", PayException.PayExceptionCode.DEFAULT);
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports "giveup_pay", then is passed on to the dialog's default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                callback.onResult("giveup_pay", null);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hears the pay-again check for one dialog: the offer it returns fills the dialog on the main
     * thread (see DetainmentDialogUpdater), while the dialog is still showing.
     */
    public static class AgainCheckListener {
        public final PayDetainmentDialog dialog;

        public AgainCheckListener(PayDetainmentDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Posts to the main looper and checks isShowing when the post runs, because the answer may
         * arrive after the dialog has been dismissed.
         */
        public void onResult(final Object data) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        new pay.comic.DetainmentDialogUpdater(AgainCheckListener.this, data).run();
                    }
                }
            });
        }
    }
}
