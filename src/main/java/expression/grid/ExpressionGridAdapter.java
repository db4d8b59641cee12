/*
 * Supplies grid cells for an expression picker from its own copy of the item list, reusing cell
 * views through a ViewHolder kept in each view's tag. Items whose showType is lf_expression are
 * loaded from their URL with an ExpressionImageHandler that resizes the result; all others are
 * loaded from a local resource id.
 */
package expression.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.media.util.FileHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatinputlib.expression.net.ExpressionModel;

import java.util.ArrayList;
import java.util.List;

public class ExpressionGridAdapter extends BaseAdapter {
   public Context context;
   /**
    * Filled with a copy of the constructor's list, so later changes to the caller's list do not
    * reach this adapter.
    */
   public List<ExpressionModel.ExpressionItem> items = new ArrayList<>();

   public ExpressionGridAdapter(Context context, List<ExpressionModel.ExpressionItem> emotionItems) {
      this.context = context;
      this.items.clear();
      this.items.addAll(emotionItems);
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return (ExpressionModel.ExpressionItem)this.items.get(position);
   }

   public long getItemId(int position) {
      // The position doubles as the id, so an item's id changes whenever items before it are added
      // or removed.
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      ExpressionGridAdapter.ViewHolder holder;
      if (convertView == null) {
         // Inflating with a null parent drops the root layout parameters of the cell layout.
         convertView = LayoutInflater.from(this.context).inflate(R.layout.lfcontainer_pgc_item_grid_cell, (ViewGroup)null);
         holder = new ExpressionGridAdapter.ViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         // A recycled view already carries its ViewHolder in the tag, so findViewById runs only
         // once per inflated view.
         holder = (ExpressionGridAdapter.ViewHolder)convertView.getTag();
      }

      ExpressionModel.ExpressionItem item = (ExpressionModel.ExpressionItem)this.items.get(position);
      if (item != null) {
         if ("lf_expression".equals(item.showType)) {
            holder.image.setImageUrl(item.url);
            // Each bind attaches a new handler that sizes the loaded drawable to 35 dp before
            // showing it in this holder's image.
            holder.image.succListener(new ExpressionImageHandler(holder));
         } else {
            holder.image.setImageUrl(FileHelper.getLocalResourceUri(item.localResId));
         }
      }

      return convertView;
   }

   public class ViewHolder {
      public TUrlImageView image;

      public ViewHolder(View view) {
         this.image = (TUrlImageView)view.findViewById(R.id.image);
      }
   }
}
