/*
 * Tells the multi-type list which view type and which holder class each item gets. getItemType
 * keys rows by the hash of their type string, falling back to the hash of the DTO class.
 * getHolderClass maps DTO classes to holders and, for grow steps, their type string. Items that
 * match no branch get FallbackViewHolder.
 */
package app.parent.growing;

import com.yc.sdk.business.common.dto.base.BaseDTO;
import com.yc.sdk.business.common.dto.inner.NoMoreDTO;
import com.youku.phone.child.base.ListWrapDTO;
import com.youku.phone.child.parent.dto.GrowStepDTO;
import com.youku.phone.child.parent.dto.GrowStepEmptyDTO;
import com.youku.phone.child.parent.dto.OfflineDTO;
import com.youku.phone.child.parent.dto.TitleDTO;

import app.core.ui.list.adapter.MultiTypeAdapter;
import app.client.child.parent.common.holder.FallbackViewHolder;
import app.client.child.parent.common.holder.NoMoreViewHolder;

/**
 * 家长中心成长足迹列表的条目类型与 Holder 映射。
 */
public class GrowStepAdapter extends MultiTypeAdapter {

    @Override
    public int getItemType(Object data) {
        // Every item is cast to BaseDTO, so any other object in the list throws ClassCastException
        // here.
        BaseDTO dto = (BaseDTO) data;
        // type 的 hashCode 作为条目类型
        if (dto instanceof GrowStepDTO) {
            String type = ((GrowStepDTO) dto).type;
            if (type != null) {
                // Grow steps with different type strings get different view types, so a holder
                // built for "photo_diary" is not reused for "video_mv". A null type falls through
                // to the class hash.
                return type.hashCode();
            }
        } else if (dto instanceof ListWrapDTO) {
            String type = ((ListWrapDTO) dto).type;
            if (type != null)
                return type.hashCode();
        }
        return dto.getClass().hashCode();
    }

    @Override
    public Class getHolderClass(Object data) {
        BaseDTO dto = (BaseDTO) data;
        Class holderClass;
        if (dto instanceof TitleDTO) {
            holderClass = TitleHolder.class;
        } else if (dto instanceof OfflineDTO) {
            holderClass = OfflineTipsHolder.class;
        } else if (dto instanceof GrowStepDTO) {
            GrowStepDTO growStepDTO = (GrowStepDTO) dto;
            // Chain of string checks on the step type. "video_activity" and "honor" share
            // ActivityGrowStepHolder, and any other or null type, such as "video_diary", gets the
            // plain GrowStepHolder.
            holderClass = "jingxuan".equals(growStepDTO.type)
                    ? RecommendedHolder.class :

                    "photo_diary".equals(growStepDTO.type) ? PhotoGridHolder.class :
                            "video_mv".equals(growStepDTO.type) ? CloudAlbumHolder.class :
                                    "photo_topic".equals(growStepDTO.type) ? PhotoTopicHolder.class :
                                            "video_topic".equals(growStepDTO.type) ? VideoTopicHolder.class :
                                                    "video_activity".equals(growStepDTO.type) || "honor".equals(growStepDTO.type)? ActivityGrowStepHolder.class :
                                                    GrowStepHolder.class;
        } else if (dto instanceof NoMoreDTO) {
            holderClass = NoMoreViewHolder.class;
        } else if (dto instanceof GrowStepEmptyDTO) {
            holderClass = EmptyStepViewHolder.class;
        } else {
            holderClass = FallbackViewHolder.class;
        }
        return holderClass;
    }
}
