package com.youku.onepage.service.praise;

/**
 * The detail page's like (praise) target: the kind, id and key of what the page's like button
 * likes, as the page data gave them.
 */
public class PraiseService {
    public String type;
    public String id;
    public String key;

    /** Sets what the page's like button likes. */
    public void initPraiseData(String type, String id, String key) {
        this.type = type;
        this.id = id;
        this.key = key;
    }
}
