/*
 * Binds one text row for each entry in items and marks the row at selectedIndex with a highlight
 * color and bold text. The owning SecondOptionDialog fills items and selectedIndex and sets itself
 * as listener. A tap on a row title then acts on that dialog's plugin according to the dialog's
 * mode. In mode 1 it stores a timed-closure choice and posts it on the event bus. In mode 2 it
 * posts a new playback speed. Each handled tap also sends tracking events, dismisses the dialog
 * and moves the highlight to the tapped row.
 */
package app.player.smallmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.util3.PlayerPreferences;
import app.main.resource.theme.ThemeConfig2;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.List;

/**
 * 小屏更多面板二级选项列表适配器
 */
public class SecondOptionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

  public Context context = null;
  public LayoutInflater inflater;
  /**
   * Row labels. Null counts as zero rows, and the dialog assigns a whole new list and then calls
   * notifyDataSetChanged.
   */
  public List<String> items = null;
  /**
   * Position of the highlighted row. -1 matches no position, so nothing is highlighted until the
   * dialog sets it.
   */
  public int selectedIndex = -1;
  /**
   * Set by the dialog to itself. onClick does nothing while this is null and casts it to
   * SecondOptionDialog, so any other OptionHost implementation would fail that cast.
   */
  public OptionHost listener = null;
  /**
   * Text color for the selected row only. The dialog assigns it from a brand color resource, and
   * it stays 0 until then.
   */
  public int highlightColor;

  /**
   * Empty marker type. The click path reads mode and plugin from the concrete SecondOptionDialog
   * instead.
   */
  public interface OptionHost {


  }

  public class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView title = null;

    public OptionViewHolder(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.title);
    }
  }

  public SecondOptionAdapter(Context cnt) {
    context = cnt;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    // Null items count as an empty list, so no rows show before the dialog supplies labels.
    if (null != items) {
      return items.size();
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    OptionViewHolder viewHolder = (OptionViewHolder) holder;
    String d = items.get(position);
    viewHolder.title.setVisibility(View.VISIBLE);
    viewHolder.title.setText(d);

    // Both size overrides can apply. The fold check runs second, so a device reporting both ends
    // at 15sp. Other devices keep the size from the row layout.
    if (DeviceUtils.isTablet()) {
      viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
    }

    if (DeviceUtils.isFoldScreen()) {
      viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    }

    int textColor;
    // Worked case: with selectedIndex 2, row 2 gets highlightColor while every other row gets the
    // theme's ykn_primaryInfo color, or white when the chosen map lacks that key.
    if (selectedIndex == position) {
      textColor = highlightColor;
    } else {
      // 优先使用自定义主题色，否则使用默认主题色
      HashMap<String, Integer> colors;
      // The custom map is used only when ThemeConfig2.current is set and ThemeConfig2.instance has
      // a non-empty colorMap. An empty map falls back the same way as an absent theme.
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
      Integer primaryInfo = colors.get("ykn_primaryInfo");
      textColor = primaryInfo == null ? Color.WHITE : primaryInfo;
    }
    viewHolder.title.setTextColor(textColor);

    // onClick reads this tag to know which row was tapped. It is reset on every bind, so a
    // recycled view always carries its current position.
    viewHolder.title.setTag(position);
    viewHolder.itemView.setTag(position);
    viewHolder.itemView.setSelected(selectedIndex == position);
    // Fake bold is set both ways, so a recycled row that was selected loses its bold when it is
    // rebound unselected.
    viewHolder.title.getPaint().setFakeBoldText(selectedIndex == position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    OptionViewHolder viewHolder = null;
    View view = inflater.inflate(R.layout.player_small_more_second_opt_dialog_item, parent, false);
    viewHolder = new OptionViewHolder(view);
    // Only the title gets the click listener, so onClick always receives that title view and reads
    // the position tag set on it in onBindViewHolder.
    viewHolder.title.setOnClickListener(this);
    return viewHolder;
  }

  @Override
  public void onClick(View view) {
    if (null != listener) {
      // Refreshes the row that is still selected before selectedIndex changes, so it is redrawn
      // without the highlight. The newly tapped row is refreshed at the end.
      notifyItemChanged(selectedIndex);
      SecondOptionDialog dialog = (SecondOptionDialog) listener;
      // The bound position, set as the title's tag in onBindViewHolder.
      int position = (Integer) view.getTag();
      int mode = dialog.mode;
      Integer closureMode = null;
      // Mode 1 needs a non-null plugin. Positions 0 to 3 map to the same closure mode: tapping row
      // 2 tracks dsgb_30min, stores 2 under time_closure_mode and posts an event whose map carries
      // value 2. Any other position leaves closureMode null, so nothing is stored or posted.
      if (mode == 1) {
        // 定时关闭
        if (dialog.plugin != null) {
          if (position == 0) {
            closureMode = 0;
            dialog.plugin.trackSmallPlayerSpecial("dsgb_close", "", "dsgb_close");
          } else if (position == 1) {
            closureMode = 1;
            dialog.plugin.trackSmallPlayerSpecial("dsgb_bwdq", "", "dsgb_bwdq");
          } else if (position == 2) {
            closureMode = 2;
            dialog.plugin.trackSmallPlayerSpecial("dsgb_30min", "", "dsgb_30min");
          } else if (position == 3) {
            closureMode = 3;
            dialog.plugin.trackSmallPlayerSpecial("dsgb_60min", "", "dsgb_60min");
          }
          if (closureMode != null) {
            AbsPlugin closurePlugin = dialog.plugin;
            int value = closureMode;
            // Written before the event is posted. SecondOptionDialog reads this key the next time
            // it builds the closure rows to choose the selection and labels.
            PlayerPreferences.putInt("time_closure_mode", value);
            Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", value);
            event.data = map;
            // Posted as sticky, unlike the speed events below, which use post.
            closurePlugin.mPlayerContext.getEventBus().postSticky(event);
          }
        }
      } else if (mode == 2) {
        // 倍速
        SmallMorePlugin speedPlugin = dialog.plugin;
        if (speedPlugin != null) {
          // Each row position indexes straight into this list, so rows and speed entries must line
          // up one to one.
          String[] speeds = speedPlugin.getSpeedList();
          if (speeds != null && speeds.length > 0) {
            // Outside DLNA mode the speed goes to the player notification; in DLNA mode it goes to
            // the DLNA speed event. Both carry the parsed double, for example "1.5" posts 1.5.
            if (!ModeManager.isDlna(speedPlugin.mPlayerContext)) {
              Event event = new Event("kubus://player/notification/set_play_speed");
              event.data = Double.parseDouble(speeds[position]);
              speedPlugin.mPlayerContext.getEventBus().post(event);
            } else {
              Event event = new Event("kubus://function/dlna/change_dlna_beisu");
              event.data = Double.parseDouble(speeds[position]);
              speedPlugin.mPlayerContext.getEventBus().post(event);
            }
          }
          SmallMorePlugin trackPlugin = dialog.plugin;
          String[] trackSpeeds = trackPlugin.getSpeedList();
          if (trackSpeeds != null && trackSpeeds.length > 0) {
            // Worked case: "1.25" gives 1.25 × 100 = 125 and tracks speed_125. A speed with no
            // case, such as "0.75" giving 75, sends no tracking event.
            int sp = (int) (Double.parseDouble(trackSpeeds[position]) * 100.0);
            switch (sp) {
              case 50:
                trackPlugin.trackSmallPlayerSpecial("speed_50", null, "speed_50");
                break;
              case 100:
                trackPlugin.trackSmallPlayerSpecial("speed_100", null, "speed_100");
                break;
              case 125:
                trackPlugin.trackSmallPlayerSpecial("speed_125", null, "speed_125");
                break;
              case 150:
                trackPlugin.trackSmallPlayerSpecial("speed_150", null, "speed_150");
                break;
              case 200:
                trackPlugin.trackSmallPlayerSpecial("speed_200", null, "speed_200");
                break;
              case 300:
                trackPlugin.trackSmallPlayerSpecial("speed_300", null, "speed_300");
                break;
              default:
                break;
            }
          }
        }
      }
      // Dismisses first. The highlight update that follows still runs on the adapter while the
      // dialog closes.
      dialog.dismissAllowingStateLoss();
      // Assigns the tapped position to selectedIndex inside the call, so this refresh targets the
      // new selection.
      notifyItemChanged(selectedIndex = (Integer) view.getTag());
    }
  }
}
