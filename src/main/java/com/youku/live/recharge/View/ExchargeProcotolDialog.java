/*
 * Shows a title-less modal dialog for a CoinConfig, using a custom dialog theme. Back dismisses
 * it, but a tap outside does not. onCreate inflates the layout, loads a remote background image
 * into backgroundImage, and connects both buttons to listener objects that are given this dialog.
 */
package com.youku.live.recharge.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.config.CoinConfig;

import app.live.feature.recharge.view.CancelClickListener;
import app.live.feature.recharge.view.SureClickListener;
import detail.util.DetailUtils;

public class ExchargeProcotolDialog extends Dialog {
    public CoinConfig coinConfig;
    public Button sureButton;
    public Button cancelButton;
    public TUrlImageView backgroundImage;
    public SureCallback sureCallback;
    public CancelCallback cancelCallback;

    /**
     * Only the config is stored here. The views are looked up in onCreate, so sureButton,
     * cancelButton and backgroundImage stay null until the dialog is first shown.
     */
    public ExchargeProcotolDialog(Context context, CoinConfig coinConfig) {
        super(context, R.style.Excharge_DialogStyle);
        this.coinConfig = coinConfig;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Taps outside are ignored, while setCancelable(true) below still lets the Back key
		// dismiss the dialog.
		setCanceledOnTouchOutside(false);

		setCancelable(true);
		setContentView(R.layout.dago_recharge_protocal_dialog);
		TextView title = (TextView) findViewById(R.id.textTitle);
		TextView textContent = (TextView) findViewById(R.id.textContent);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		sureButton = (Button) findViewById(R.id.btnSure);
		backgroundImage = (TUrlImageView) findViewById(R.id.iv_background);
		DetailUtils.loadImage(backgroundImage, "https://img.cdn.example/tfs/TB1yax6iQcx_u4jSZFlXXXnUFXa-534-422.png");
		cancelButton.setOnClickListener(new CancelClickListener(this));
		sureButton.setOnClickListener(new SureClickListener(this));
	}


	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	public interface SureCallback {}
	public interface CancelCallback {}
}
