/*
 * Click handler bound to a step's media: it lets the holder open the content, then sends a click
 * event tagged with the step's footprint code.
 */
package app.parent.growing;

import android.text.TextUtils;
import android.view.View;

import app.client.base.util.AppUtils;

import com.youku.phone.child.parent.dto.GrowStepDTO;

import java.util.HashMap;

public class GrowStepClickListener implements View.OnClickListener {

    public final GrowStepHolder holder;
    public final GrowStepDTO dto;

    public GrowStepClickListener(GrowStepHolder holder, GrowStepDTO dto) {
        this.holder = holder;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {

        // Opening runs before tracking; holder subclasses decide what a click opens.
        holder.onItemClick(dto);

        HashMap<String, String> params = new HashMap<>();
        String footprintType = holder.getFootprintType(dto.type);
        // Unlike the exposure event in bindData, an unknown type leaves footprint_type out here
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(footprintType))
            params.put("footprint_type", footprintType);
        AppUtils.trackParentCenterClick(holder.getPageName(), holder.getStepIndex(), params);
    }
}
