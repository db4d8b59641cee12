/*
 * Read-only accessors that a playlet component model offers its presenter for header text, image,
 * tracking data, and the main and tail click actions.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface PersonalChannelPlayletContract$Model<D extends ComponentItem> extends IContract$Model<D> {
  FavorDTO getTrackShow();
  
  String getTitle();
  
  String getSubtitle();
  
  Action getAction();
  
  String getDesc();

  String getImageUrl();

  Action getTailAction();
}
