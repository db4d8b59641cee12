/*
 * Operations that a playlet component view offers its presenter: filling header text and favor
 * state, and exposing both the header view and the horizontal RecyclerView that holds the playlet
 * cards.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.view.IContract$View;

public interface PersonalChannelPlayletContract$View<P extends PersonalChannelPlayletContract$Presenter> extends IContract$View<P> {
  View getHeaderView();
  
  void setActionText(String text);
  
  void setDesc(String desc);
  
  void setFavor(FavorDTO favor);
  
  void setSubtitle(String subtitle);
  
  void setSummary(String summary);
  
  RecyclerView getPlayletRecyclerView();
}
