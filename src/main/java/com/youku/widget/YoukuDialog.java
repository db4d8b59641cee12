/*
 * Builds a themed dialog in one of three layouts chosen by TYPE: a quality and language picker, a
 * plain message dialog, or a message dialog with a title. Callers store the title, message and
 * button texts through the setters before the dialog is first shown, because onCreate reads those
 * fields only once, when it inflates the layout. For the picker, the constructor works out a
 * starting row from the download service. onCreate then tags each row and radio button with an
 * index, attaches click listeners, and simulates a tap on the row for that index. selectQuality
 * clears every quality radio button except the chosen one.
 */
package com.youku.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.shared.DebugPrefsConstants;
import app.logging.core.Logger2;
import app.media.language.LanguageEntry;
import core.app.dialog.Item1080ClickListener;
import core.app.dialog.Item1ClickListener;
import core.app.dialog.Item2ClickListener;
import core.app.dialog.Item3ClickListener;
import core.app.dialog.Item4ClickListener;
import core.app.dialog.Item5ClickListener;
import core.app.dialog.HighQualityClickListener;
import core.app.dialog.NormalNegativeListener;
import core.app.dialog.NormalPositiveListener;
import core.app.dialog.NormalQualityClickListener;
import core.app.dialog.PickerNegativeListener;
import core.app.dialog.PickerPositiveListener;
import core.app.dialog.SuperQuality1080ClickListener;
import core.app.dialog.SuperQualityClickListener;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.context.AppContext;
import app.download.common.storage.SdCardStat;
import app.main.base.common.switches.TaskScheduler;

import com.hihonor.youku.video.R;
import com.youku.service.download.IDownload;

import java.io.File;
import java.util.ArrayList;

public class YoukuDialog extends Dialog {
	
	/**
	 * Same number as the tag and selectedQuality value of the first picker row.
	 */
	public static final int DEFAULT_QUALITY = 0;

    /**
     * Read in onCreate to pick the layout and wiring, and compared in onBackPressed.
     */
    public static enum TYPE {
        normal,
        picker,
        update
    }

    /**
     * These view fields stay null until onCreate runs on the first show. Any code that touches
     * them, selectQuality included, needs the dialog to have been created first.
     */
    public View positiveBtnLayout;
    public View negativeBtnLayout;
    public TextView positiveBtn;
    public TextView negativeBtn;
    public Activity activity;
    public TYPE type;

    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    /**
     * title, message, positiveText and negativeText are filled by the setters and read once in
     * onCreate. Changing them after the dialog is created does not update views that are already
     * shown.
     */
    public String title;
    public String message;
    public TextView contentText;
    public TextView pickerTitle;
    public RelativeLayout item1Layout;
    public RelativeLayout item2Layout;
    public RelativeLayout item3Layout;
    public RelativeLayout item4Layout;
    public RelativeLayout item5Layout;
    public RelativeLayout item1080Layout;
    public RadioButton normalQuality;
    public RadioButton highQuality;
    public RadioButton superQuality;
    public RadioButton superQuality1080;
    /**
     * Shows the name of the current download language on the fourth picker row.
     */
    public TextView item4TextView = null;
    public String languageName;
	public String positiveText;
	public String negativeText;
    /**
     * Index of the picker row to preselect, using the same numbers as the view tags: 0 is
     * item1/normalQuality, 1 is item2/highQuality, 2 is item3/superQuality, 3 is item4, 4 is
     * item5, and 5 is item1080/superQuality1080.
     */
    public int selectedQuality;

	/**
	 * The download format is mapped to a starting row only when the DOWNLOAD_SDK feature is
	 * enabled; otherwise selectedQuality keeps Java's default of 0. Format 1 gives 1 and format 0
	 * gives 2. Format 4 gives 5 when hasEnoughMemory() is true and 2 when it is not, and any other
	 * format gives 0. For example, format 4 on a device without enough memory preselects row 2,
	 * the same row as format 0.
	 */
	public YoukuDialog(Activity activity, TYPE type) {
        super(activity, R.style.YoukuDialog);
        this.activity = activity;
        this.type = type;
        if(TaskScheduler.isFeatureEnabled("DOWNLOAD_SDK")){
        	final int downloadFormat = ServiceLocator.get(IDownload.class).getDownloadFormat();
            if (downloadFormat == 1) {
                this.selectedQuality = 1;
            }
            else if (downloadFormat == 0) {
                this.selectedQuality = 2;
            }
            else if (downloadFormat == 4) {
                if (ServiceLocator.get(UserInfoProvider.class).hasEnoughMemory()) {
                    this.selectedQuality = 5;
                }
                else {
                    this.selectedQuality = 2;
                }
            }
            else {
                this.selectedQuality = 0;
            }
        }
    }
    
	/**
	 * Unchecks the three quality radio buttons other than the one for checkId and leaves that
	 * button's own checked state as it is. An id of 0 keeps normal, 1 keeps high, 5 keeps 1080,
	 * and any other id, 2 included, keeps super. This needs a picker dialog that has already run
	 * onCreate, because the radio fields are null before that and in the other types.
	 */
	public static void selectQuality(YoukuDialog dialog, int checkId) {
        if (checkId == 0) {
            dialog.highQuality.setChecked(false);
            dialog.superQuality.setChecked(false);
            dialog.superQuality1080.setChecked(false);
        }
        else if (checkId == 1) {
            dialog.normalQuality.setChecked(false);
            dialog.superQuality.setChecked(false);
            dialog.superQuality1080.setChecked(false);
        }
        else if (checkId == 5) {
            dialog.normalQuality.setChecked(false);
            dialog.superQuality.setChecked(false);
            dialog.highQuality.setChecked(false);
        }
        else {
            dialog.normalQuality.setChecked(false);
            dialog.highQuality.setChecked(false);
            dialog.superQuality1080.setChecked(false);
        }
    }

    /**
     * Stores the resource text for onCreate, so call it before the first show. getText returns a
     * CharSequence, so the String cast holds only for unstyled string resources.
     */
    public void setMessage(int res) {
        this.message = (String) this.activity.getResources().getText(res);
    }

    /**
     * Stores the label and the listener. onCreate puts the label on the button for the normal and
     * update types, while the button layout itself gets a NormalNegativeListener built from this
     * dialog.
     */
    public void setNegativeButton(int positiveButtonText, View.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        this.negativeText = (String) this.activity.getResources().getText(positiveButtonText);
    }

    /**
     * Stores the label and the listener. For the normal and update types the label is shown, and
     * the button layout gets a NormalPositiveListener built from this dialog.
     */
    public void setPositiveButton(int positiveButtonText, View.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
        this.positiveText = (String) this.activity.getResources().getText(positiveButtonText);
    }

    @Override
    public void onBackPressed() {
        if (this.type == TYPE.update) {
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.type == TYPE.picker) {
            setContentView(R.layout.youku_dialog_picker);
            this.positiveBtnLayout = findViewById(R.id.positive_btn_layout);
            this.negativeBtnLayout = findViewById(R.id.negtive_btn_layout);
            this.positiveBtn = (TextView) findViewById(R.id.positive_btn);
            this.negativeBtn = (TextView) findViewById(R.id.negtive_btn);
            this.pickerTitle = (TextView) findViewById(R.id.picker_dialog_title);
            // The layout's default heading stays unless a non-empty title was stored.
            if (!(this.title == null || this.title.equals(""))) {
                this.pickerTitle.setText(this.title);
            }
            this.item1Layout = (RelativeLayout) findViewById(R.id.item1);
            this.item2Layout = (RelativeLayout) findViewById(R.id.item2);
            this.item3Layout = (RelativeLayout) findViewById(R.id.item3);
            this.item4Layout = (RelativeLayout) findViewById(R.id.item4);
            this.item5Layout = (RelativeLayout) findViewById(R.id.item5);
            this.item1080Layout = (RelativeLayout) findViewById(R.id.item_1080);
            // Row 3 is hidden on unsupported devices, and row 2 is hidden on every device.
            if (!ServiceLocator.get(UserInfoProvider.class).isSupportedDevice()) {
                this.item3Layout.setVisibility(View.GONE);
            }
            this.item2Layout.setVisibility(View.GONE);
            // This is the same memory check under which the constructor picks row 5, so a
            // preselected 1080 row is normally visible.
            if (ServiceLocator.get(UserInfoProvider.class).hasEnoughMemory()) {
                this.item1080Layout.setVisibility(View.VISIBLE);
            }
            else {
                this.item1080Layout.setVisibility(View.GONE);
            }
            // The download language is used as a direct index into LanguageEntry.entries, so it
            // must lie within that array; a value out of range throws
            // ArrayIndexOutOfBoundsException here.
            final int downloadLanguage = ServiceLocator.get(IDownload.class).getDownloadLanguage();
            this.languageName = LanguageEntry.entries[downloadLanguage].name;
            this.item4TextView = (TextView) findViewById(R.id.item4_tv);
            this.item4TextView.setText(this.languageName);
            this.normalQuality = (RadioButton) findViewById(R.id.normal_quality);
            this.highQuality = (RadioButton) findViewById(R.id.high_quality);
            this.superQuality = (RadioButton) findViewById(R.id.super_quality);
            this.superQuality1080 = (RadioButton) findViewById(R.id.super_quality_1080);
            // Rows and radio buttons carry the same numbers as selectedQuality. Row 1 and
            // normalQuality are both 0, and the 1080 row and its button are both 5.
            this.item1Layout.setTag(Integer.valueOf(0));
            this.item2Layout.setTag(Integer.valueOf(1));
            this.item3Layout.setTag(Integer.valueOf(2));
            this.normalQuality.setTag(Integer.valueOf(0));
            this.highQuality.setTag(Integer.valueOf(1));
            this.superQuality.setTag(Integer.valueOf(2));
            this.item4Layout.setTag(Integer.valueOf(3));
            this.item5Layout.setTag(Integer.valueOf(4));
            this.superQuality1080.setTag(Integer.valueOf(5));
            this.item1080Layout.setTag(Integer.valueOf(5));
            // Listeners must be attached before the preselect step below, because performClick
            // only runs a listener that is already set.
            this.item1Layout.setOnClickListener(new Item1ClickListener(this));
            this.normalQuality.setOnClickListener(new NormalQualityClickListener(this));
            this.item2Layout.setOnClickListener(new Item2ClickListener(this));
            this.highQuality.setOnClickListener(new HighQualityClickListener(this));
            this.item3Layout.setOnClickListener(new Item3ClickListener(this));
            this.superQuality.setOnClickListener(new SuperQualityClickListener(this));
            this.item1080Layout.setOnClickListener(new Item1080ClickListener(this));
            this.superQuality1080.setOnClickListener(new SuperQuality1080ClickListener(this));
            this.item4Layout.setOnClickListener(new Item4ClickListener(this));
            this.item5Layout.setOnClickListener(new Item5ClickListener(this));
            this.positiveBtnLayout.setOnClickListener(new PickerPositiveListener(this));
            this.negativeBtnLayout.setOnClickListener(new PickerNegativeListener(this));
            // Simulates a tap on the row that matches selectedQuality, so its listener applies the
            // starting choice; a value outside 0 to 5 preselects nothing. For example, format 1
            // gave selectedQuality 1, so item2Layout is clicked.
            if (this.selectedQuality == 0) {
                this.item1Layout.performClick();
            }
            else if (this.selectedQuality == 1) {
                this.item2Layout.performClick();
            }
            else if (this.selectedQuality == 2) {
                this.item3Layout.performClick();
            }
            else if (this.selectedQuality == 3) {
                this.item4Layout.performClick();
            }
            else if (this.selectedQuality == 4) {
                this.item5Layout.performClick();
            }
            else if (this.selectedQuality == 5) {
                this.item1080Layout.performClick();
            }
            // Collects candidate storage roots. The primary external storage directory is added as
            // a non-external entry, then the app's files directory on a second shared volume, if
            // there is one, is added as an external entry.
            final int storageState = SdCardStat.state;
            ArrayList<SdCardStat.Entry> storagePaths = new ArrayList<SdCardStat.Entry>();
            final String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            final int debug = DebugPrefsConstants.debug;
            if (!TextUtils.isEmpty(absolutePath)) {
                final SdCardStat.Entry storagePath = new SdCardStat.Entry();
                storagePath.path = absolutePath;
                storagePath.external = false;
                storagePaths.add(storagePath);
            }
            final File[] externalFilesDirs = AppContext.getAppContext().getExternalFilesDirs(null);
            // getExternalFilesDirs lists the primary volume first, so index 1 is a secondary
            // volume. Its entry can be null when that volume is unavailable, so both the array
            // length and null are checked.
            if (externalFilesDirs != null && externalFilesDirs.length > 1 && externalFilesDirs[1] != null) {
                final SdCardStat.Entry storagePath2 = new SdCardStat.Entry();
                storagePath2.path = externalFilesDirs[1].getAbsolutePath();
                storagePath2.external = true;
                storagePaths.add(storagePath2);
            }
            for (final SdCardStat.Entry path : storagePaths) {
                final String path2 = path.path;
                final boolean debugLog = Logger2.debug;
            }
            if (storagePaths.size() < 2) {
                this.item5Layout.setVisibility(View.GONE);
            }
            else {
                this.item5Layout.setVisibility(View.VISIBLE);
            }
            this.item5Layout.setVisibility(View.GONE);

        }
        
        else if (this.type == TYPE.normal) {
            // Non-empty message and button texts replace the layout defaults; null or empty ones
            // leave the defaults in place.
            setContentView(R.layout.youku_dialog_normal);
            // 找到按钮
            positiveBtnLayout = findViewById(R.id.positive_btn_layout);
            negativeBtnLayout = findViewById(R.id.negtive_btn_layout);

            positiveBtn = (TextView) findViewById(R.id.positive_btn);
            negativeBtn = (TextView) findViewById(R.id.negtive_btn);

            // dialog内容
            contentText = (TextView) findViewById(R.id.content);

            if (message != null && message.length() != 0) {
                contentText.setText(message);
            }
            if (positiveText != null && positiveText.length() != 0) {
                positiveBtn.setText(positiveText);
            }

            if (negativeText != null && negativeText.length() != 0) {
                negativeBtn.setText(negativeText);
            }
            // Both buttons get listeners built from this dialog, and the update type uses the same
            // listener classes.
            positiveBtnLayout.setOnClickListener(new NormalPositiveListener(YoukuDialog.this));

            negativeBtnLayout.setOnClickListener(new NormalNegativeListener(YoukuDialog.this));
        } else if (this.type == TYPE.update) {
            // Works like the normal type but adds a title view. The title comes from the stored
            // string, because setTitle below does not pass the text to the window.
            setContentView(R.layout.youku_dialog_title);
            // 找到按钮
            positiveBtnLayout = findViewById(R.id.positive_btn_layout);
            negativeBtnLayout = findViewById(R.id.negtive_btn_layout);

            positiveBtn = (TextView) findViewById(R.id.positive_btn);
            negativeBtn = (TextView) findViewById(R.id.negtive_btn);

            // dialog内容
            TextView titleText = (TextView) findViewById(R.id.dialog_title);
            if (title != null && title.length() != 0) {
                titleText.setText(title);
            }
            TextView messageText = (TextView) findViewById(R.id.dialog_message);
            if (message != null && message.length() != 0) {
                messageText.setText(message);
            }

            if (positiveText != null && positiveText.length() != 0) {
                positiveBtn.setText(positiveText);
            }

            if (negativeText != null && negativeText.length() != 0) {
                negativeBtn.setText(negativeText);
            }
            positiveBtnLayout.setOnClickListener(new NormalPositiveListener(YoukuDialog.this));

            negativeBtnLayout.setOnClickListener(new NormalNegativeListener(YoukuDialog.this));
        }
    }

    /**
     * Overrides Dialog.setTitle(int) without calling super, so the window title is never set. The
     * text is only stored for the picker and update layouts to read in onCreate.
     */
    @Override
    public void setTitle(int titleId) {
        this.title = (String) this.activity.getResources().getText(titleId);
    }

}
