/*
 * RecyclerView adapter for the share grid. Every row uses this adapter as its click listener and
 * carries its FuncItem in the view tag. onClick reads the tag and routes FrameSpec items by
 * frameCount to the two action callbacks, and all other items to a platform share.
 */
package player.screenshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.func.FuncItem;
import app.screenshot.upload.FrameSpec;

import com.hihonor.youku.video.R;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.List;

public class ShareGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  public List<FuncItem> items = null;
  public LayoutInflater inflater;
  public ItemClickListener listener;

  public ShareGridAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    // A null or empty list both give zero rows.
    return (items != null && !items.isEmpty()) ? items.size() : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GridViewHolder gridViewHolder = (GridViewHolder) holder;
    FuncItem mShareItem = items.get(position);
    gridViewHolder.title.setText(mShareItem.title);
    gridViewHolder.icon.setImageResource(mShareItem.iconRes);
    // The tag is what onClick reads back, so every bound row must set it.
    holder.itemView.setTag(mShareItem);

    if (mShareItem instanceof FrameSpec) {
      FrameSpec frameSpec = (FrameSpec) mShareItem;
      // Only a FrameSpec with frameCount 0 shows the right-hand icon; any other count, and any
      // other item type, hides it, so a recycled row never keeps a stale icon.
      if (frameSpec.frameCount == 0) {
        gridViewHolder.rightIcon.setVisibility(View.VISIBLE);
      } else {
        gridViewHolder.rightIcon.setVisibility(View.GONE);
      }
    } else {
      gridViewHolder.rightIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    // With no listener set, clicks are ignored.
    if (listener != null) {
      FuncItem item = (FuncItem) v.getTag();
      if (item instanceof FrameSpec) {
        FrameSpec frameSpec = (FrameSpec) item;
        // frameCount 0 maps to the first action and 1 to the second; other counts do nothing.
        if (frameSpec.frameCount == 0) {
          listener.onFirstActionClick();
        } else if (frameSpec.frameCount == 1) {
          listener.onSecondActionClick();
        }
      } else {
        // Non-FrameSpec items are converted from their platformId to a platform enum before the
        // listener is called.
        listener.onPlatformClick(v, ShareInfo.SHARE_OPENPLATFORM_ID.fromId(item.platformId));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.plugin_ss_share_grid_item_ly, parent, false);
    GridViewHolder holder = new GridViewHolder(view);
    // One adapter instance handles clicks for all rows; the row identity comes from the tag set
    // when the row is bound.
    holder.itemView.setOnClickListener(this);
    return holder;
  }

  public class GridViewHolder extends RecyclerView.ViewHolder {
    public TextView title = null;
    public ImageView icon = null;
    public ImageView rightIcon = null;

    public GridViewHolder(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.item_title);
      icon = (ImageView) itemView.findViewById(R.id.item_img);
      rightIcon = (ImageView) itemView.findViewById(R.id.item_img_right);
    }
  }

  public interface ItemClickListener {
    void onFirstActionClick();

    void onSecondActionClick();

    void onPlatformClick(View view, ShareInfo.SHARE_OPENPLATFORM_ID publishFromShareInfo);
  }
}
