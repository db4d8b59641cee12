/*
 * Sound-effect panel for vertical full-screen mode that lists effects in a RecyclerView and is
 * moved in and out with PlayerUtils' bottom slide calls. Its content is inflated from a ViewStub
 * on the first show that succeeds. That show also builds the adapter, wires the click and layout
 * listeners and tells the listener, once, that the panel is shown. Later shows only make the
 * content visible and slide it in. setSoundList and setSelection have no effect until that first
 * show. The listener should be set before it, because the adapter takes the listener and its
 * player context only when the adapter is created.
 */
package app.player.soundeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.util3.PlayerUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

import java.util.List;

public class VerticalPanelView implements SoundPanel {
   public View contentView;
   public SoundPanelListener soundPanelListener;
   public RecyclerView soundEffectListView;
   public SoundEffectAdapter soundEffectAdapter;
   // Whether the slide-in animation has run and the slide-out is still pending.
   public boolean panelShown = false;
   /**
    * Starts at -1 and changes only through setSelection.
    */
   public int selectedPosition = -1;
   public View viewContainer;
   public Context context;

   /**
    * viewContainer holds the ViewStub and the root_id view, and it is the view the slide calls and
    * GONE act on.
    */
   public VerticalPanelView(View viewContainer, Context context) {
      this.viewContainer = viewContainer;
      this.context = context;
   }

   @Override
   public void setSoundList(List<SoundInfo> items) {
      SoundEffectAdapter adapter = this.soundEffectAdapter;
      // Before the first show the adapter and content view are null, so items passed here are
      // dropped. setSoundList has an effect only after show.
      if(adapter != null && this.contentView != null) {
         adapter.useDefaultMargin = false;
         adapter.items = items;
         adapter.notifyDataSetChanged();
         this.soundEffectAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public void setListener(SoundPanelListener listener) {
      this.soundPanelListener = listener;
   }

   @Override
   public View getContentView() {
      return this.contentView;
   }

   @Override
   public void hide() {
      // The flag pairs each slideOutToBottom with an earlier slideInFromBottom, so a second hide
      // in a row skips the slide.
      if(this.panelShown) {
         this.panelShown = false;
         PlayerUtils.slideOutToBottom(this.viewContainer, null);
      }

      // The container is hidden on every call, even when the panel was never shown.
      if(this.viewContainer != null) {
         this.viewContainer.setVisibility(View.GONE);
      }

      if(DeviceUtils.isTalkbackEnabled() && this.soundPanelListener != null) {
         PlayerUtils.setTalkbackFocus(this.soundPanelListener.getPlayerContext());
      }

   }

   @Override
   public void setSelection(int position) {
      if(this.soundEffectListView != null && this.soundEffectAdapter != null) {
         // Before the first show the list and adapter are null, so the position is dropped and
         // selectedPosition keeps its value.
         this.selectedPosition = position;
         this.soundEffectAdapter.selectedIndex = position;
         this.soundEffectAdapter.notifyDataSetChanged();
         this.soundEffectListView.smoothScrollToPosition(position);
      }

   }

   @Override
   public void show() {
      // A ViewStub can be inflated only once, so this block runs only until contentView is set. If
      // the stub is missing or inflating throws, the error is caught, contentView stays null and
      // the next show tries again.
      if(this.contentView == null && this.viewContainer != null) {
         try {
            this.contentView = ((ViewStub)this.viewContainer.findViewById(R.id.plugin_vertical_full)).inflate();
            this.contentView.setOnClickListener(new ContentClickListener(this));
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(this.contentView != null) {
            this.viewContainer.findViewById(R.id.root_id).setOnClickListener(new RootClickListener(this));
            this.soundEffectListView = (RecyclerView)this.contentView.findViewById(R.id.recyclerview);
            // The player context passed here is null when no listener has been set yet.
            this.soundEffectAdapter = new SoundEffectAdapter(this.context, this.soundPanelListener == null ? null : this.soundPanelListener.getPlayerContext(), 2);
            this.soundEffectAdapter.panelListener = this.soundPanelListener;
            this.soundEffectListView.setLayoutManager(new LinearLayoutManager(this.context));
            this.soundEffectListView.setAdapter(this.soundEffectAdapter);
            this.soundEffectListView.setNestedScrollingEnabled(false);
            this.soundEffectListView.addOnLayoutChangeListener(new ListLayoutChangeListener(this));
            this.soundEffectAdapter.actionListener = new SoundEffectAdapterListener(this);
            this.soundEffectAdapter.itemClickListener = new SoundEffectCloseListener(this);
            // Fires only on the show that inflates the content, not on later shows.
            if(this.soundPanelListener != null) {
               this.soundPanelListener.onPanelShown();
            }
         }
      }

      if(this.contentView != null) {
         this.contentView.setVisibility(View.VISIBLE);
      }

      if(!this.panelShown) {
         this.panelShown = true;
         PlayerUtils.slideInFromBottom(this.viewContainer, null);
      }
   }
}
