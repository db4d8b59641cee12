/*
 * Provides a scrollable console page of buttons that either show or clear locally stored pop-layer
 * data. The constructor inflates the layout and registers this object as the click listener of all
 * eight buttons, and onClick branches on the clicked view's id. Each show button reads page and
 * view files, shared preferences or frequency stores, formats the result as text and displays it
 * in an overlay dialog. Each clear button wipes one store while its matching show button is made
 * unclickable. getView returns the tab itself and bind does nothing.
 */
package app.console.tab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.helper.AppHelper;
import app.evnelor.util.EvneLorUtils;
import app.util.LogUtils;

import app.console.model.ConsoleEvent;
import evnelor.storage.FrequencyStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.info.PopMiscInfoFileHelper;
import com.alibaba.poplayer.utils.PopLayerSharedPrererence;
import com.hihonor.youku.video.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NativeDataTab extends ScrollView implements ConsoleTab, View.OnClickListener {

    /**
     * Show buttons, each of which opens a dialog with one kind of stored data.
     */
    public View incrementalDataButton,enablePercentDataButton,popTimesDataButton,mockDataButton,frequencyDataButton;

    /**
     * Clear buttons; onClick disables the matching show button while the store is erased.
     */
    public View enablePercentClearButton,popTimesClearButton,frequencyClearButton;

    public NativeDataTab(Context context){
        super(context);
        //初始化布局以及监听
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater service the constructor returns early, so every button field stays null
        // and no listener is set.
        if (inflater == null)
            return;
        // Inflates into this ScrollView with attachToRoot true, so the findViewById calls below
        // search the inflated children.
        inflater.inflate(R.layout.console_native_data,this,true);
        incrementalDataButton = findViewById(R.id.incremental_data);
        enablePercentDataButton = findViewById(R.id.enable_percent_data);
        popTimesDataButton = findViewById(R.id.pop_times_data);
        mockDataButton = findViewById(R.id.mock_data);
        frequencyDataButton = findViewById(R.id.frequency_data);

        //clear
        enablePercentClearButton = findViewById(R.id.enable_percent_clear);
        popTimesClearButton = findViewById(R.id.pop_times_clear);
        frequencyClearButton = findViewById(R.id.frequency_clear);

        // All eight buttons share one listener; onClick tells them apart by view id.
        incrementalDataButton.setOnClickListener(this);
        enablePercentDataButton.setOnClickListener(this);
        popTimesDataButton.setOnClickListener(this);
        mockDataButton.setOnClickListener(this);
        frequencyDataButton.setOnClickListener(this);

        enablePercentClearButton.setOnClickListener(this);
        popTimesClearButton.setOnClickListener(this);
        frequencyClearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is built from the application context, which has no activity window, so the
        // window type set in each branch is what lets it appear as an overlay.
        final AlertDialog dialog = new AlertDialog.Builder(getContext().getApplicationContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Native Data")
                .create();
        // Nesting a ScrollView, a padded LinearLayout and one TextView lets long data dumps scroll
        // inside the dialog.
        final ScrollView view = new ScrollView(dialog.getContext());
        final LinearLayout layout = new LinearLayout(dialog.getContext());
        layout.setPadding(20, 20, 20, 20);
        final TextView text = new TextView(dialog.getContext());
        text.setTextSize(14);

        if(v.getId() == R.id.incremental_data){
            // Builds the path filesDir/pop/pop_incremental_configs_page; the second path differs
            // only by the _view suffix.
            StringBuilder sb = new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath());
            sb.append(File.separator)
                    .append("pop").append(File.separator).append("pop_incremental_configs").append("_page");

            String pageIncrementalData = AppHelper.readFileToString(sb.toString());

            StringBuilder sb2 = new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath());
            sb2.append(File.separator)
                    .append("pop").append(File.separator).append("pop_incremental_configs").append("_view");

            String viewIncrementalData = AppHelper.readFileToString(sb2.toString());

            StringBuilder builder = new StringBuilder();
			// The placeholder appears only when both reads are empty or null; if just one is, both
			// sections still print, and a null read is appended as the text null.
			if(TextUtils.isEmpty(pageIncrementalData) && TextUtils.isEmpty(viewIncrementalData))
				builder.append("Configuration incremental data is null");
			else
			{
				// Each section is a header line, the raw file content, then a \n\r\n separator.
				builder.append("Page incremental Data::\n")
						.append(pageIncrementalData)
						.append("\n\r\n")
						.append("View incremental Data::\n")
						.append(viewIncrementalData)
						.append("\n\r\n");
			}

			text.setText(builder.toString());
            layout.addView(text);
            view.addView(layout);
            dialog.setView(view);

            // Android O and later accept TYPE_APPLICATION_OVERLAY for app-drawn overlays, while
            // older versions use TYPE_SYSTEM_ALERT; either way the app needs the overlay
            // permission for show to succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            dialog.show();
        }else if(v.getId() == R.id.enable_percent_data){
            // Same page/view pair as above, read from pop/evnelor_misc_page and
            // pop/evnelor_misc_view.
            StringBuilder sb = new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath());
            sb.append(File.separator)
                    .append("pop").append(File.separator).append("evnelor_misc").append("_page");

            String pageEnablePercentData = AppHelper.readFileToString(sb.toString());

            StringBuilder sb2 = new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath());
            sb2.append(File.separator)
                    .append("pop").append(File.separator).append("evnelor_misc").append("_view");

            String viewEnablePercentData = AppHelper.readFileToString(sb2.toString());

            StringBuilder builder = new StringBuilder();
			if(TextUtils.isEmpty(pageEnablePercentData) && TextUtils.isEmpty(viewEnablePercentData))
				builder.append("Configuration enable percent and other data is null");
			else
			{
				builder.append("Page Enable Percent Data::\n")
						.append(pageEnablePercentData)
						.append("\n\r\n")
						.append("View Enable Percent Data::\n")
						.append(viewEnablePercentData)
						.append("\n\r\n");
			}

			text.setText(builder.toString());
            layout.addView(text);
            view.addView(layout);
            dialog.setView(view);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
        }else if(v.getId() == R.id.pop_times_data){
            // A null map from the pop-count preferences ends the click here, and the dialog
            // created above is never shown.
            Map<String,?> alldata = PopLayerSharedPrererence.getAllData();
			
			if(alldata == null)
				return;
				
            // fastjson turns the map into one JSON string, so an empty map yields {} and still
            // shows the Pop times section rather than the placeholder.
            String popTimesString = JSON.toJSONString(alldata);
			
			text.setText(TextUtils.isEmpty(popTimesString) ?
								"Configuration pop times data is null" :
								new StringBuilder()
						.append("Pop times Data::\n")
						.append(popTimesString)
						.append("\n\r\n")
						.toString());
			
			layout.addView(text);
            view.addView(layout);
            dialog.setView(view);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
        }else if(v.getId() == R.id.frequency_data){
            // Both paths come from the FrequencyStore holders, resolved with this tab's context,
            // instead of being built from filesDir as in the branches above.
            String pageFrequencyData = AppHelper.readFileToString(FrequencyStore.FrequencyHolder.pageFrequency.getStoragePath(getContext()));

            String viewFrequencyData = AppHelper.readFileToString(FrequencyStore.FrequencyHolder.viewFrequency.getStoragePath(getContext()));

            StringBuilder builder = new StringBuilder();
			if(TextUtils.isEmpty(pageFrequencyData) && TextUtils.isEmpty(viewFrequencyData))
				builder.append("Configuration frequency data is null");
			else
			{
				builder.append("Page Frequency Data::\n")
						.append(pageFrequencyData)
						.append("\n\r\n")
						.append("View Frequency Data::\n")
						.append(viewFrequencyData)
						.append("\n\r\n");
			}

			text.setText(builder.toString());
            layout.addView(text);
            view.addView(layout);
            dialog.setView(view);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            dialog.show();
        }else if(v.getId() == R.id.mock_data){
            // A null preferences object and any error while reading both fall back to an empty
            // map, so the dialog still opens and shows {}.
            Map<String,?> alldata;
			try{
				SharedPreferences loaditemstSp = EvneLorUtils.getEvneLorPreferences();
				if(loaditemstSp == null)
					alldata = new HashMap();
				else
					alldata = loaditemstSp.getAll();	
			}catch(Throwable t){
				// Logging and swallowing the error keeps a preference read failure from
				// propagating out of onClick.
				LogUtils.logException(false,"EvnelorInfoSharePreference getAllData error.",t);
				alldata = new HashMap();
			}
			
			if(alldata == null)
				return;
			
            // The whole preference map, whatever its value types, is serialized to JSON for
            // display.
            String mockData = JSON.toJSONString(alldata);

			text.setText(TextUtils.isEmpty(mockData) ?
						"Configuration pop times data is null" :
						new StringBuilder()
							.append("Mock Related Data::\n")
							.append(mockData)
							.append("\n\r\n")
							.toString());
			
			layout.addView(text);
            view.addView(layout);
            dialog.setView(view);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
        }else if(v.getId() == R.id.enable_percent_clear){
            // The show button is made unclickable before the clear and clickable again once the
            // call returns, on the same click thread.
            enablePercentDataButton.setClickable(false);
            PopMiscInfoFileHelper.b_2.a.f();
            enablePercentDataButton.setClickable(true);
        }else if(v.getId() == R.id.pop_times_clear){
            popTimesDataButton.setClickable(false);
            // Clears pop counts in the same preference helper whose entries the pop times button
            // lists.
            PopLayerSharedPrererence.clearPopCounts();
            popTimesDataButton.setClickable(true);
        }else if(v.getId() == R.id.frequency_clear){
            frequencyDataButton.setClickable(false);
            // Both the page and the view frequency stores are cleared, matching the two sections
            // the frequency button displays.
            FrequencyStore.FrequencyHolder.pageFrequency.clear(getContext());
            FrequencyStore.FrequencyHolder.viewFrequency.clear(getContext());
            frequencyDataButton.setClickable(true);
        }
    }

    @Override
    public String getTitle() {
        // The Chinese label means local data and is returned unchanged as the tab title.
        return "本地数据";
    }

    @Override
    public View getView() {
        // The tab is its own root view, so the host can add the returned object directly.
        return this;
    }

    /**
     * Nothing is bound per event; this tab reads storage only when one of its buttons is clicked.
     */
    @Override
    public void bind(ConsoleEvent item) throws Throwable {

    }
}
