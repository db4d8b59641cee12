/*
 * Normalizes watermark settings from either a VOD WatermarkInfo or a live WaterMarkV2 into one set
 * of fields plus a list of timed display rects, and picks the rect that applies at a playback
 * position. Both constructors copy the scalar fields directly and add one rect per source display
 * entry, in source order.
 */
package app.watermark;

import android.content.Context;
import android.util.TypedValue;

import app.common.helpers.MiscUtils;
import app.player.info.DisplayInfo;
import app.player.info.WatermarkInfo;

import com.youku.android.liveservice.bean.WaterMarkV2;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkConfig {

    /**
     * One placement: position, size and a time window that opens at startTime and lasts duration;
     * a duration of 0 means the window never closes.
     */
    public class DisplayRect {
        public float posX;
        public float posY;
        public int width;
        public int height;
        public int startTime;
        public int duration;
    }

    public List<DisplayRect> displayRects = new ArrayList<>();
    public String textColor; //文字颜色
    public int textSize; //文字大小
    public String text; //文字内容
    public int refWindow; //参照窗口类型
    public String imageUrl; //水印显示的图片url
    public int displayMode; //显示模式
    public int refCoordinate; //参照坐标
    public float alpha; //透明度
    public int rsType; //水印图类型

    public WaterMarkConfig(Context context, WatermarkInfo liveData) {
        this.textColor = liveData.textColor;
        this.textSize = liveData.textSize;
        this.text = liveData.text;
        this.refWindow = liveData.refWnd;
        this.imageUrl = liveData.rsUrl;
        this.displayMode = liveData.displayMode;
        this.refCoordinate = liveData.refCoord;
        this.alpha = liveData.alpha;
        this.rsType = liveData.rsType;

        for (DisplayInfo item : liveData.displayDTOS) {
            DisplayRect rect = new DisplayRect();
            rect.posX = item.posX;
            rect.posY = item.posY;
            // Sizes go through MiscUtils.applyDimension with the dip unit and are truncated to
            // int; positions are copied unchanged.
            rect.height = (int) MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, item.height);
            rect.width = (int) MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, item.width);
            rect.duration = item.duration;
            rect.startTime = item.start;
            displayRects.add(rect);
        }
    }

    public WaterMarkConfig(WaterMarkV2 liveData) {
        this.textColor = liveData.getTextColor();
        this.textSize = (int) liveData.getTextSize();
        liveData.getType();
        this.text = liveData.getText();
        this.refWindow = (int) liveData.getRefWnd();
        this.imageUrl = liveData.getRsUrl();
        this.displayMode = liveData.getDisplay_mode();
        this.refCoordinate = liveData.getRefCoord();
        this.alpha = liveData.getAlpha();
        liveData.getAutoScale();
        this.rsType = (int) liveData.getRsType();

        for (WaterMarkV2.displayDTOS item : liveData.getDisplayDTOS()) {
            DisplayRect rect = new DisplayRect();
            rect.posX = item.posX;
            rect.posY = item.posY;
            // Sizes, duration and start are only cast to int here, with no unit conversion.
            rect.height = (int) item.height;
            rect.width = (int) item.width;
            rect.duration = (int) item.duration;
            rect.startTime = (int) item.start;
            displayRects.add(rect);
        }
    }

    /**
     * Scans in list order. A rect whose start has passed and whose duration is 0 is returned at
     * once; otherwise the last rect whose closed window start..start+duration contains position
     * wins, or null if none does. Example at position 7 with rects (start 0, duration 10) then
     * (start 5, duration 0): the first becomes target, then the second is returned immediately.
     */
    public DisplayRect findDisplayRect(int position) {
        DisplayRect target = null;
        if(displayRects!=null) {
            for (int i = 0; i < displayRects.size(); i++) {
                DisplayRect rect = displayRects.get(i);
                int start = rect.startTime;
                if(position >=start && rect.duration == 0) {
                    return rect;
                }
                int end = rect.startTime + rect.duration;
                if (position >= start && position <= end) {
                    target = rect;
                }
            }
        }
        return target;
    }
}
