/*
 * Shows the small-screen more panel's second-level choices as a bottom-anchored list with a cancel
 * button: timed closure when mode is 1 and playback speed when mode is 2. The caller sets plugin
 * and mode before the dialog is created. onCreateDialog builds the adapter, fills rows and
 * selection through plugin.zenlaFenFragment, colors views from the active theme map and sizes the
 * window. Taps are handled by SecondOptionAdapter, which reads mode and plugin back from this
 * instance through its listener. show adds the fragment with a state-loss-tolerant commit, and
 * setSelectedIndex reaches the adapter only while the fragment is added.
 */
package app.player.smallmore;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.util3.PlayerPreferences;
import app.util3.PlayerUtils;
import app.log3.Logger2;
import app.plugin3.BasePlugin2;
import app.main.resource.theme.ThemeConfig2;
import app.core.resource.utils.ThemeManager2;
import app.feed.player.util.FeedPlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.zenlaFen.ZenlaFenPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小屏更多面板二级选项对话框（定时关闭、倍速）
 */
public class SecondOptionDialog extends DialogFragment implements
    SecondOptionAdapter.OptionHost {

  /**
   * Supplies the player context, speed list, tracking calls and the zenlaFenFragment that receives
   * rows. When it is null, the mode switch adds no rows and tracks nothing.
   */
  public SmallMorePlugin plugin;

  /**
   * 1 selects timed closure and 2 selects playback speed; any other value leaves the list empty.
   * The adapter also reads this on every tap.
   */
  public int mode;
  public RecyclerView recyclerView;
  /**
   * Created in onCreateDialog, so it is null until the dialog has been built. setSelectedIndex
   * checks isAdded before touching it.
   */
  public SecondOptionAdapter adapter;

  /**
   * Builds the content view, fills rows for the current mode, then themes the separator and cancel
   * button and sets the window layout. Rows and selection are written to plugin.zenlaFenFragment's
   * adapter, so they appear here only when that fragment is this dialog and is already added.
   */
  @Override
  public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
    final LayoutInflater inflater = LayoutInflater.from(getActivity());
    View contentView = inflater.inflate(R.layout.player_small_more_second_opt_dialog_ly, null);
    Handler mUiHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
      }
    };
    recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        getActivity(),
        LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Uses the same panel color as the cancel button below: ykn_elevatedPrimaryBackground, with
    // white as the fallback.
    recyclerView.setBackgroundColor(getPanelColor());
    adapter = new SecondOptionAdapter(getActivity());
    // Only the selected row uses this color. The other rows take the theme text color in the
    // adapter.
    adapter.highlightColor = getResources().getColor(R.color.ykn_brand_info);
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);
    adapter.listener = this;
    //为了处理监听，把adapter的listener指向this，通过this发起自己的onClickListener
    //将onClickListener的接口指向dialog

    switch (mode) {
      case 1: {
        if (plugin != null) {
          ArrayList<String> items = null;
          // A countdown snapshot read once per build. A positive value replaces one fixed duration
          // label with the formatted remaining time; zero or less keeps the fixed labels.
          long countDownTime = ZenlaFenPlugin.countDownTime;
          // Written by the adapter on each closure tap, and 0 when never set. Worked case: stored
          // mode 1 with a countdown running selects row 2 and shows the remaining time there.
          // Stored mode 1 with no countdown selects row 1 and keeps the time_closure_30 label.
          int closurePreferenceMode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
          // Every branch below appends two rows to these two fixed ones, so the closure list
          // always has four rows, matching the adapter's positions 0 to 3.
          items = MiscUtils.newArrayList(
              "不启动",
              "播完当前");
          switch (closurePreferenceMode) {
            case 0: {
              // Selection goes to plugin.zenlaFenFragment and only takes effect once that
              // dialog is added.
              plugin.zenlaFenFragment.setSelectedIndex(0);
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_30));
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_60));
              break;
            }
            case 1: {
              if (countDownTime > 0) {
                plugin.zenlaFenFragment.setSelectedIndex(2);
                String time_cloture_after = FeedPlayerUtils.formatMillisToClock(countDownTime);
                items.add(time_cloture_after);
              } else {
                plugin.zenlaFenFragment.setSelectedIndex(1);
                items.add(plugin.mPlayerContext.getContext().getResources()
                    .getString(R.string.time_closure_30));
              }
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_60));
              break;
            }
            case 2: {
              plugin.zenlaFenFragment.setSelectedIndex(2);
              String time_cloture_after = plugin.mPlayerContext.getContext()
                  .getString(R.string.time_closure_30);
              if (countDownTime > 0) {
                time_cloture_after = FeedPlayerUtils.formatMillisToClock(countDownTime);
              }
              items.add(time_cloture_after);
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_60));
              break;
            }
            case 3: {
              // Mode 3 puts the countdown in the last row in place of the time_closure_60 label
              // and keeps time_closure_30 in row 2.
              plugin.zenlaFenFragment.setSelectedIndex(3);
              String time_cloture_after = plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_60);
              if (countDownTime > 0) {
                time_cloture_after = FeedPlayerUtils.formatMillisToClock(countDownTime);
              }
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_30));
              items.add(time_cloture_after);
              break;
            }
            // An unknown stored value selects nothing here, leaving whatever selectedIndex the
            // adapter already holds.
            default: {
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_30));
              items.add(plugin.mPlayerContext.getContext().getResources()
                  .getString(R.string.time_closure_60));
              break;
            }
          }
          SecondOptionDialog closureDialog = plugin.zenlaFenFragment;
          // Rows go to the adapter of plugin.zenlaFenFragment, and only while it is added.
          // Otherwise the list stays empty.
          if (closureDialog.isAdded()) {
            SecondOptionAdapter closureAdapter = closureDialog.adapter;
            closureAdapter.items = items;
            closureAdapter.notifyDataSetChanged();
          }
          // All four closure options are tracked each time the panel is built, whichever one is
          // selected.
          plugin.trackSmallPlayerSpecial("dsgb_close", "", "dsgb_close");
          plugin.trackSmallPlayerSpecial("dsgb_bwdq", "", "dsgb_bwdq");
          plugin.trackSmallPlayerSpecial("dsgb_30min", "", "dsgb_30min");
          plugin.trackSmallPlayerSpecial("dsgb_60min", "", "dsgb_60min");
        }
        break;
      }
      case 2: {
        if (plugin != null) {
          DialogFragment tcf = plugin.zenlaFenFragment;
          // Speed rows are built only when plugin.zenlaFenFragment is added, but
          // refreshSpeedSelection runs either way.
          if (tcf != null && tcf.isAdded()) {
            ArrayList<String> items = new ArrayList<String>();
            // Current speed as text, so 1.5 becomes "1.5". The selection below is found by exact
            // string match, so a list entry written "1.50" would not match it.
            String speed_now = Double.toString(plugin.player.getCurrentSpeed());
            if (Logger2.debugEnabled) {
              Logger2.logVerbose("SmallMorePlugin", MiscUtils.concat("initSpeedData before speedNow",
                  speed_now));
            }
            // A reported speed of 0 is treated as "1.0", so the normal-speed entry gets selected.
            if (speed_now.equals(Double.toString(0d))) {
              speed_now = "1.0";
            }

            String speeds[] = plugin.getSpeedList();
            if (speeds != null && speeds.length != 0) {
              // 下标按原始倍速列表计数，空项也占位
              int selectIndex = 0;
              // Example: speeds "1.0", "", "1.5" with the current speed "1.5" give two rows, a
              // fixed label for 1.0 and "1.5X". The selected index still becomes 2, because the
              // empty entry advanced the counter.
              for (String str : speeds) {
                if (!TextUtils.isEmpty(str)) {
                  if (str.equalsIgnoreCase("1.0")) {
                    items.add("正常");
                  } else {
                    items.add(str + "X");
                  }
                  double speed_confict = Double.parseDouble(str);
                  // Uses the same ×100 integer mapping as the adapter's click tracking. Every
                  // non-empty speed is tracked once per build.
                  int sp = (int)(speed_confict*100);
                  switch (sp) {
                    case 50:
                      plugin.trackSmallPlayerSpecial("speed_50", null, "speed_50");
                      break;
                    case 100:
                      plugin.trackSmallPlayerSpecial("speed_100", null, "speed_100");
                      break;
                    case 125:
                      plugin.trackSmallPlayerSpecial("speed_125", null, "speed_125");
                      break;
                    case 150:
                      plugin.trackSmallPlayerSpecial("speed_150", null, "speed_150");
                      break;
                    case 200:
                      plugin.trackSmallPlayerSpecial("speed_200", null, "speed_200");
                      break;
                    case 300:
                      plugin.trackSmallPlayerSpecial("speed_300", null, "speed_300");
                      break;
                    default:
                      break;
                  }
                  if (speed_now.equals(str)){
                    // Each match overwrites the previous one, so with duplicate entries the last
                    // match wins.
                    plugin.zenlaFenFragment.setSelectedIndex(selectIndex);
                  }
                }
                selectIndex++;
              }
            }
            SecondOptionDialog speedDialog = plugin.zenlaFenFragment;
            if (speedDialog.isAdded()) {
              SecondOptionAdapter speedAdapter = speedDialog.adapter;
              speedAdapter.items = items;
              speedAdapter.notifyDataSetChanged();
            }
          }
          plugin.refreshSpeedSelection();
        }
        break;
      }
      default:
        break;
    }
    View lineId = contentView.findViewById(R.id.collection_more_2_line_id);
    // 优先使用自定义主题色，否则使用默认主题色
    HashMap<String, Integer> separatorColors;
    if (ThemeConfig2.current != null) {
      ThemeConfig2 theme = ThemeConfig2.instance;
      HashMap<String, Integer> customColors = theme.colorMap;
      if (customColors != null && customColors.size() != 0) {
        separatorColors = theme.colorMap;
      } else {
        separatorColors = ThemeManager2.getInstance().colors;
      }
    } else {
      separatorColors = ThemeManager2.getInstance().colors;
    }
    // Divider color from ykn_separator, white when the key is missing.
    Integer colorSeparator = separatorColors.get("ykn_separator");
    lineId.setBackgroundColor(colorSeparator == null ? Color.WHITE : colorSeparator);

    final TextView btnCancel = (TextView) contentView.findViewById(R.id.cancel_btn_id);
    btnCancel.setBackgroundColor(getPanelColor());

    HashMap<String, Integer> itemColors;
    if (ThemeConfig2.current != null) {
      ThemeConfig2 theme = ThemeConfig2.instance;
      HashMap<String, Integer> customColors = theme.colorMap;
      if (customColors != null && customColors.size() != 0) {
        itemColors = theme.colorMap;
      } else {
        itemColors = ThemeManager2.getInstance().colors;
      }
    } else {
      itemColors = ThemeManager2.getInstance().colors;
    }
    Integer colorItem = itemColors.get("ykn_primaryInfo");
    btnCancel.setTextColor(colorItem == null ? Color.WHITE : colorItem);
    btnCancel.setOnClickListener(new DismissClickListener2(this));

    Dialog dialog = new Dialog(getActivity(), R.style.YoukuDialog);
    dialog.setContentView(contentView);
    // A tap outside the panel cancels it, as well as the cancel button.
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Anchors the window to the bottom edge, matching the AnimBottom window animation set below.
    lp.gravity = Gravity.BOTTOM;
    PlayerUtils.applyDialogLayout(getActivity(), lp);
    // Set after applyDialogLayout, so wrap content always overrides whatever height it chose.
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    if (DeviceUtils.isTablet()) {
      BasePlugin2 basePlugin2 = plugin;
      // Tablets get full width only when the plugin has an activity and shouldUseFullWidth allows
      // it. Otherwise the width from applyDialogLayout stays.
      if (basePlugin2 != null && basePlugin2.getActivity() != null
          && LoginHelper.shouldUseFullWidth(plugin.getActivity())) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      }
    }

    // Dim amount on the 0 to 1 scale, used when the window dims what lies behind it.
    lp.dimAmount = 0.6f;
    lp.windowAnimations = R.style.AnimBottom;
    // The edited attributes take effect only once written back here, after every field has been
    // set.
    window.setAttributes(lp);

    return dialog;
  }

  /**
   * Keeps the default view. The panel content is set on the Dialog in onCreateDialog.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Constructs a separate androidx DialogFragment by reflection and sets its private mDismissed
    // to false and mShownByMe to true; this instance is not touched. Any failure, such as the
    // class being absent, is printed and ignored, so showing continues.
    try {
      Class<?> fratClass = Class.forName("androidx.fragment.app.DialogFragment");
      Object frat = fratClass.getConstructor().newInstance();
      Field fieldmDismissed = fratClass.getDeclaredField("mDismissed");
      fieldmDismissed.setAccessible(true);
      fieldmDismissed.set(frat, false);
      Field mShownByMe = fratClass.getDeclaredField("mShownByMe");
      mShownByMe.setAccessible(true);
      mShownByMe.set(frat, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Adds the fragment directly instead of calling super.show, so the commit can allow state
    // loss. It does not throw when the activity has already saved its state, but the add may be
    // lost if that state is later restored.
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }


  public void setSelectedIndex(int selectIndex) {
    // Has no effect before the fragment is added, because the adapter only exists after
    // onCreateDialog, and an earlier call is not remembered. Redraws all rows, since both the old
    // and the new selection change.
    if (isAdded()) {
      adapter.selectedIndex = selectIndex;
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Picks the custom colorMap when it is non-empty and otherwise ThemeManager2's map. Returns
   * white when ykn_elevatedPrimaryBackground is absent.
   */
  public int getPanelColor() {
    HashMap<String, Integer> colors;
    if (ThemeConfig2.current != null) {
      ThemeConfig2 theme = ThemeConfig2.instance;
      HashMap<String, Integer> customColors = theme.colorMap;
      if (customColors != null && customColors.size() != 0) {
        colors = theme.colorMap;
      } else {
        colors = ThemeManager2.getInstance().colors;
      }
    } else {
      colors = ThemeManager2.getInstance().colors;
    }
    Integer panelColor = colors.get("ykn_elevatedPrimaryBackground");
    if (panelColor == null) {
      return Color.WHITE;
    }
    return panelColor;
  }
}
