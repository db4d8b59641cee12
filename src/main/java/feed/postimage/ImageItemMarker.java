package feed.postimage;

/**
 * 图片宫格适配器的标记接口
 */
public interface ImageItemMarker {
}
