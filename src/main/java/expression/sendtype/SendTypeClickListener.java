/*
 * Makes a tapped send type the only checked entry in the adapter's list, refreshes the list, and
 * reports the chosen type id to the adapter's listener when one is set.
 */
package expression.sendtype;

import android.view.View;

import expression.SendTypeSelectListener;

import com.youku.live.laifengcontainer.wkit.widgetlib.chatinputlib.sendtype.RVSendTypeAdapter;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatinputlib.sendtype.SendTypeBean;

public class SendTypeClickListener implements View.OnClickListener {
   public final RVSendTypeAdapter adapter;
   public final SendTypeBean bean;
   public final int position;

   public SendTypeClickListener(RVSendTypeAdapter adapter, int position, SendTypeBean bean) {
      this.adapter = adapter;
      this.position = position;
      this.bean = bean;
   }

   public void onClick(View v) {
      int i = 0;

      while(true) {
         // Once every entry has been unchecked, the tapped position is checked, which leaves
         // exactly one entry checked; position must lie within dataList or the get throws.
         if (i >= this.adapter.dataList.size()) {
            this.adapter.dataList.get(this.position).setChecked(true);
            this.adapter.notifyDataSetChanged();
            if (this.adapter.onSendTypeListener != null) {
               // The id comes from the bean given at construction, not from the entry read at
               // position.
               this.adapter.onSendTypeListener.onSendTypeSelected(this.bean.typeId);
            }

            return;
         }

         this.adapter.dataList.get(i).setChecked(false);
         ++i;
      }
   }
}
