package app.main.gift.render;

/** An AR gift to play: the path of its downloaded resource. */
public class GiftRequest {
    public String path;
}
