/*
 * Holds the views of one quality list row, each looked up once by id when the holder is built, so
 * binding code can set the title, subtitle, mark text and image without further findViewById
 * calls. Any id missing from the inflated layout leaves its field null.
 */
package com.youku.live.dago.oneplayback.player.plugins.quality;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CommonViewHolder extends RecyclerView.ViewHolder{
    public View titleContent;
    public View qualityInfoContent;
    public TextView qualityTitle;
    public TextView qualitySubTitle;
    public TextView markTv;
    public TUrlImageView qualityImage;

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
        titleContent = itemView.findViewById(R.id.title_content);
        qualityInfoContent = itemView.findViewById(R.id.quality_info_content);
        qualityTitle = itemView.findViewById(R.id.quality_title);
        qualitySubTitle = itemView.findViewById(R.id.quality_sub_title);
        markTv = itemView.findViewById(R.id.mark_tv);
        qualityImage = itemView.findViewById(R.id.quality_info);
    }
}
