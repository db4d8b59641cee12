/*
 * List adapter for the watch-someone choices, with three row layouts picked by each item's clips:
 * one clip, two clips, or a null clip list for the default row. getView inflates or reuses a row
 * and binds avatars, a title naming the clips and a total time from formatTotalDuration. It styles
 * the row by the item's selected and playable flags, and binding marks an item unplayable when it
 * has no time ranges. A click selects the row only if it has time ranges or is the default row,
 * refreshes the list, then reports the position to itemClickListener either way.
 */
package app.player.watchsomeone;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.media.util.FileHelper;
import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.player2.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WatchSomeoneAdapter extends BaseAdapter
{
   public Context context = null;

   public final LayoutInflater inflater;
   /**
    * A color resource id, not a resolved color. It colors borders and selected text and is
    * resolved through getResources().getColor at each use.
    */
   public final int textColor;

   /**
    * Told the clicked position on every row click, even when the row cannot be selected.
    */
   public interface ItemClickListener
   {
      void onItemClick(int position);
   }

   /**
    * Rows in display order. getView and the click handler index it directly, so its order defines
    * positions.
    */
   public List<WatchSomeoneItem> items = new ArrayList<WatchSomeoneItem>();
   public ItemClickListener itemClickListener = null;

   /**
    * Sums value minus key over the ranges, skipping any with a non-positive value, a negative key
    * or no positive length, then shows whole minutes. Example: (0, 90000) and (120000, 300000) sum
    * to 270000, and 270000 / 60000 gives "4". A total under 60000 gives "0", no valid range gives
    * an empty string, and a null list gives the placeholder text.
    */
   public final String formatTotalDuration(List<SortKey> ranges)
   {
      if (ranges == null)
      {
         return "时长计算中...";
      }
      int totalDuration = 0;

      for (SortKey range : ranges)
      {
         if (range.value > 0 && range.key >= 0 && range.value - range.key > 0)
         {
            totalDuration += range.value - range.key;
         }
      }
      return totalDuration > 0 ? MiscUtils.concat("", totalDuration / 60000) : "";
   }

   public WatchSomeoneAdapter(Context context)
   {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      // Debug builds pick a different highlight resource. Either way textColor is fixed for the
      // adapter's life.
      if (DebugConfig.isDebug())
      {
         this.textColor = R.color.cb_1;
      }
      else
      {
         this.textColor = R.color.series_item_font_playing_color;
      }
   }

   /**
    * Holders cache each layout's child views in the row's tag so reused rows skip findViewById.
    * The default row has no time text, and the couple row adds two cover views.
    */
   public class DefaultHolder
   {
      public CircleImageView avatar = null;
      public TextView title = null;
   }

   public class SingleHolder
   {
      public CircleImageView avatar = null;
      public TextView title = null;
      public TextView time = null;
   }

   public class CoupleHolder
   {
      public CircleImageView firstAvatar = null;
      public CircleImageView secondAvatar = null;
      public TextView title = null;
      public TextView time = null;
      public CircleImageView firstCover = null;
      public CircleImageView secondCover = null;
   }

   @Override
   public int getCount()
   {
      return items != null ? items.size() : 0;
   }

   @Override
   public Object getItem(int position)
   {
      // Returns null for a position at or past the end.
      return items != null && items.size() > position ? items.get(position) : null;
   }

   @Override
   public long getItemId(int position)
   {
      return position;
   }

   @Override
   public int getViewTypeCount()
   {
      // Must match the row types getItemViewType returns, because list views recycle a row only
      // into rows of the same type.
      return 3;
   }

   /**
    * One clip gives type 0, two clips type 1, a null clip list type 2. Any other case, such as an
    * empty list or three or more clips, falls through to -1.
    */
   @Override
   public int getItemViewType(int position)
   {
      if (items != null && items.size() > 0)
      {
         if (items.get(position).clips != null && items.get(position).clips.size() > 0)
         {
            if (items.get(position).clips.size() == 1)
            {
               return 0;
            }
            else if (items.get(position).clips.size() == 2)
            {
               return 1;
            }
         }
         if (items.get(position).clips == null)
         {
            return 2; // default
         }
      }
      return -1;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {
      // A null list or a null item at this position returns no view.
      if (items == null || items.get(position) == null)
      {
         return null;
      }
      final int type = getItemViewType(position);
      View view = null;
      SingleHolder singleHolder = null;
      CoupleHolder coupleHolder = null;
      DefaultHolder defaultHolder = null;

      // A reused view already carries the holder for its type in its tag, because recycling is
      // kept per view type.
      if (convertView != null)
      {
         view = convertView;
         switch (type)
         {
            case 0:
               singleHolder = (SingleHolder) view.getTag();
               break;
            case 1:
               coupleHolder = (CoupleHolder) view.getTag();
               break;
            case 2:
               defaultHolder = (DefaultHolder) view.getTag();
               break;
            default:
               break;
         }
      }
      else
      {
         switch (type)
         {
            case 0:
               view = inflater.inflate(R.layout.watch_someone_list_item, parent, false);
               singleHolder = new SingleHolder();
               singleHolder.avatar = (CircleImageView) view.findViewById(R.id.star_img);
               singleHolder.title = (TextView) view.findViewById(R.id.star_item_txt);
               singleHolder.time = (TextView) view.findViewById(R.id.star_time_txt);
               ViewUtils.setAvatarStyle(singleHolder.avatar);
               ViewUtils.applyTextStyle(singleHolder.title, singleHolder.time);
               view.setTag(singleHolder);
               break;
            case 1:
               view = inflater.inflate(R.layout.watch_someone_couple_list_item, parent, false);
               coupleHolder = new CoupleHolder();
               coupleHolder.firstAvatar = (CircleImageView) view.findViewById(R.id.first_star_img);
               coupleHolder.secondAvatar = (CircleImageView) view.findViewById(R.id.second_star_img);
               coupleHolder.title = (TextView) view.findViewById(R.id.star_couple_item_txt);
               coupleHolder.time = (TextView) view.findViewById(R.id.star_couple_time_txt);
               coupleHolder.firstCover = (CircleImageView) view.findViewById(R.id.first_star_img_cover);
               coupleHolder.secondCover = (CircleImageView) view.findViewById(R.id.second_star_img_cover);
               ViewUtils.applyCoupleStyle(view.findViewById(R.id.star_img_container), coupleHolder.firstAvatar, coupleHolder.secondAvatar, coupleHolder.firstCover, coupleHolder.secondCover);
               ViewUtils.applyTextStyle(coupleHolder.title, coupleHolder.time);
               view.setTag(coupleHolder);
               break;
            case 2:
               view = inflater.inflate(R.layout.watch_someone_default_item, parent, false);
               defaultHolder = new DefaultHolder();
               defaultHolder.avatar = (CircleImageView) view.findViewById(R.id.star_default_img);
               defaultHolder.title = (TextView) view.findViewById(R.id.star_item_default_txt);
               ViewUtils.setAvatarStyle(defaultHolder.avatar);
               ViewUtils.applyTitleStyle(defaultHolder.title);
               view.setTag(defaultHolder);
               break;
            // Unknown types get the default layout with no holder, and the binding below skips
            // them.
            default:
               view = inflater.inflate(R.layout.watch_someone_default_item, parent, false);
               break;
         }
      }
      WatchSomeoneItem item = items.get(position);
      switch (type)
      {
         case 0:
            // Binds only when the single clip has a showId. Otherwise a reused row keeps the
            // previous row's avatar and text.
            if (item.clips != null && item.clips.size() == 1 && !TextUtils.isEmpty(item.clips.get(0).showId))
            {
               WatchInfo watchInfo = item.clips.get(0);
               String showId0 = item.clips.get(0).showId;
               singleHolder.avatar.setTag(position);
               PlayerUtils4.loadImageWithTag(context, showId0, singleHolder.avatar, position);
               singleHolder.avatar.setBorderColor(context.getResources().getColor(textColor));
               singleHolder.avatar.setBorderWidth(item.selected ? UrlEncoder.dp(1.5f) : 0);
               singleHolder.title.setText(MiscUtils.newBuilder("只看").append(app.player.util.PlayerUtils.joinCNames(item.clips)).append("片段").toString());
               // The time text hides only when the clip's position is exactly 0. A null position
               // keeps it visible.
               singleHolder.time.setVisibility(watchInfo.position != null && watchInfo.position == 0 ? View.GONE : View.VISIBLE);
               singleHolder.time.setText(MiscUtils.newBuilder("本集共").append(formatTotalDuration(item.timeRanges)).append("分钟").toString());
               // No time ranges makes the item unplayable and greys both texts. This writes
               // playable on the item itself, and nothing in this adapter sets it back to true.
               if (item.timeRanges == null || item.timeRanges.size() == 0)
               {
                  item.playable = false;
                  singleHolder.title.setTextColor(context.getResources().getColor(R.color.player_text_disable));
                  MiscUtils.setTextColorRes(context, R.color.player_text_disable, singleHolder.time);
               }
               // Playable rows take the highlight color and a bold title when selected, and white
               // with a normal title otherwise. The time text turns highlighted or grey to match.
               if (item.playable) // 可播放
               {
                  singleHolder.title.setTextColor(context.getResources().getColor(item.selected ? textColor : R.color.player_white));
                  if (item.selected)
                  {
                     singleHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                  }
                  else
                  {
                     singleHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                  }
                  // On tablets the selected flag is also passed to MultiScreenUtils for the row
                  // view.
                  if (DeviceUtils.isTablet())
                  {
                     MultiScreenUtils.setAccessibilityEnabled(view, item.selected);
                  }
                  singleHolder.time.setTextColor(context.getResources().getColor(item.selected ? textColor : R.color.text_color_gray_3));
               }
               else
               {
                  // Unplayable rows keep the disabled color set above and only reset the typeface,
                  // so a recycled bold title turns normal.
                  singleHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
               }
            }
            break;
         case 1:
            // Needs both clips to have a showId. Each avatar is tagged, loaded and bordered the
            // same way as in the single-clip row.
            if (item.clips != null && item.clips.size() == 2 && !TextUtils.isEmpty(item.clips.get(0).showId) && !TextUtils.isEmpty(item.clips.get(1).showId))
            {
               String showId0 = item.clips.get(0).showId;
               coupleHolder.firstAvatar.setTag(position);
               PlayerUtils4.loadImageWithTag(context, showId0, coupleHolder.firstAvatar, position);
               coupleHolder.firstAvatar.setBorderColor(context.getResources().getColor(textColor));
               coupleHolder.firstAvatar.setBorderWidth(item.selected ? UrlEncoder.dp(1.5f) : 0);

               String showId1 = item.clips.get(1).showId;
               coupleHolder.secondAvatar.setTag(position);
               PlayerUtils4.loadImageWithTag(context, showId1, coupleHolder.secondAvatar, position);

               coupleHolder.secondAvatar.setBorderColor(context.getResources().getColor(textColor));
               coupleHolder.secondAvatar.setBorderWidth(item.selected ? UrlEncoder.dp(1.5f) : 0);

               coupleHolder.title.setText(MiscUtils.newBuilder("只看").append(app.player.util.PlayerUtils.joinCNames(item.clips)).append("片段").toString());

               // With time ranges the mask covers are hidden and the total time is shown. A reused
               // row needs this because the else branch makes the covers visible.
               if (item.timeRanges != null && item.timeRanges.size() != 0)
               {
                  coupleHolder.firstCover.setVisibility(View.GONE);
                  coupleHolder.secondCover.setVisibility(View.GONE);

                  coupleHolder.time.setText(MiscUtils.newBuilder("本集共").append(formatTotalDuration(item.timeRanges)).append("分钟").toString());
               }
               else
               // 时间routine中无 --》 显示马赛克
               {

                  // Without ranges the item becomes unplayable, both avatars get the mask drawable
                  // as covers with matching borders, and both texts turn to the disabled color.
                  coupleHolder.time.setText("ta们在这集没遇见哦");

                  item.playable = false;
                  PlayerUtils4.loadImage(context, FileHelper.toResourceUrl(R.drawable.watchsomeone_mask), coupleHolder.firstCover);
                  coupleHolder.firstCover.setBorderColor(context.getResources().getColor(textColor));
                  coupleHolder.firstCover.setBorderWidth(item.selected ? UrlEncoder.dp(1.5f) : 0);

                  PlayerUtils4.loadImage(context, FileHelper.toResourceUrl(R.drawable.watchsomeone_mask), coupleHolder.secondCover);
                  coupleHolder.secondCover.setBorderColor(context.getResources().getColor(textColor));
                  coupleHolder.secondCover.setBorderWidth(item.selected ? UrlEncoder.dp(1.5f) : 0);
                  coupleHolder.firstCover.setVisibility(View.VISIBLE);
                  coupleHolder.secondCover.setVisibility(View.VISIBLE);
                  coupleHolder.title.setTextColor(context.getResources().getColor(R.color.player_text_disable));
                  MiscUtils.setTextColorRes(context, R.color.player_text_disable, coupleHolder.time);
               }

               if (item.playable) // 可播放
               {
                  coupleHolder.title.setTextColor(context.getResources().getColor(item.selected ? textColor : R.color.player_white));
                  if (item.selected)
                  {
                     coupleHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                  }
                  else
                  {
                     coupleHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                  }
                  if (DeviceUtils.isTablet())
                  {
                     MultiScreenUtils.setAccessibilityEnabled(view, item.selected);
                  }
                  coupleHolder.time.setTextColor(context.getResources().getColor(item.selected ? textColor : R.color.text_color_gray_3));
               }
               else
               {
                  coupleHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
               }
               // Set last, so a reused row's hidden time shows again unless rank is exactly 0. A
               // null rank keeps it visible.
               boolean hideRank = item.rank != null && item.rank == 0;
               coupleHolder.time.setVisibility(hideRank ? View.GONE : View.VISIBLE);
            }
            break;
         case 2:
            // The default row always shows the bundled avatar drawable. Only the border, the title
            // color and tablet accessibility follow selection.
            if (item.clips == null)
            {
               defaultHolder.avatar.setImageResource(R.drawable.watchsomeone_default_img);
               defaultHolder.avatar.setBorderColor(context.getResources().getColor(textColor));
               defaultHolder.avatar.setBorderWidth(item.selected ? UrlEncoder.dp(1.5f) : 0);

               defaultHolder.title.setTextColor(context.getResources().getColor(item.selected ? textColor : R.color.player_white));
               if (DeviceUtils.isTablet())
               {
                  MultiScreenUtils.setAccessibilityEnabled(view, item.selected);
               }
            }
            break;
         default:
            break;
      }
      if (view != null)
      {
         // A new listener is set on every bind and captures this position, so a recycled row
         // reports its current position.
         view.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View arg0)
            {
               // Selection moves only to a row with time ranges or to the default row. The loop
               // clears every other row so exactly one stays selected, then notifyDataSetChanged
               // rebinds the visible rows. Example: clicking position 2 of 4 leaves selected true
               // only at index 2.
               if (items != null && items.size() > 0 && position < items.size() && items.get(position) != null
                     && ((items.get(position).timeRanges != null && items.get(position).timeRanges.size() > 0) || items.get(position).clips == null))
               {
                  for (int i = 0; i < items.size(); i++)
                  {
                     items.get(i).selected = i == position;
                  }
                  notifyDataSetChanged();
               }

               // Called even when the row could not be selected, such as a two-clip row with no
               // ranges.
               if (itemClickListener != null)
               {
                  final int index = position;
                  if (Logger2.debugEnabled)
                  {
                     Logger2.logDebug("WatchSomeone", MiscUtils.concat("WatchSomeoneAdapter onItemClick ", index));
                  }
                  // The listener (the list view) switches to the clicked episode.
                  itemClickListener.onItemClick(index);
               }
            }
         });
         // The default row gets a fixed test tag, and clip rows get one ending in their position.
         if (item.clips == null)
         {
            PlayerUtils.setViewAutoTestTag(view, "fullplayer.onlyta_complete");
         }
         else
         {
            PlayerUtils.setViewAutoTestTag(view, "fullplayer.onlyta_" + position);
         }
      }
      return view;
   }
}
