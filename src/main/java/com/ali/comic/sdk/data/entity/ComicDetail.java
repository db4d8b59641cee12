package com.ali.comic.sdk.data.entity;

import com.ali.comic.baseproject.data.entity.BaseBean;
import com.ali.comic.baseproject.data.entity.ComicAction;

import java.util.List;

/**
 * A comic book's detail page data.
 */
public class ComicDetail {

    /**
     * One card of the detail page: the book itself (name, author, cover, description, tags,
     * popularity, serial state, bookshelf state) or one of its chapters (chid, seq, title, cover,
     * charge and read state, corner tag, action).
     */
    public static class CardListBean extends BaseBean {
        public String name;
        public String author;
        public String description;
        public String logo4Url;
        public List<String> tags;
        public String popularityValue;
        /** 1 when the book is finished. */
        public int finish;
        public String seqTitle;
        public String updateDesc;
        /** 1 when the book is on the user's bookshelf. */
        public int favorite;
        public long favoriteCount;
        public String subTitle;

        public String chid;
        public int seq;
        public String title;
        public String coverImage;
        /** 0 when the chapter is free. */
        public int doesCharge;
        /** 0 when the chapter's benefit (free unlock) does not apply. */
        public int doesBenefit;
        /** 1 when the chapter was read. */
        public int read;
        public TagBean tag;
        public ComicAction action;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getLogo4Url() {
            return logo4Url;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getPopularityValue() {
            return popularityValue;
        }

        public int getFinish() {
            return finish;
        }

        public String getSeqTitle() {
            return seqTitle;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public int getFavorite() {
            return favorite;
        }

        public long getFavoriteCount() {
            return favoriteCount;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getChid() {
            return chid;
        }

        public int getSeq() {
            return seq;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getDoesCharge() {
            return doesCharge;
        }

        public int getDoesBenefit() {
            return doesBenefit;
        }

        public int getRead() {
            return read;
        }

        public TagBean getTag() {
            return tag;
        }

        public ComicAction getAction() {
            return action;
        }
    }

    /** A chapter's corner tag: its text and background colour (#RRGGBB). */
    public static class TagBean {
        public String text;
        public String backColor;

        public String getText() {
            return text;
        }

        public String getBackColor() {
            return backColor;
        }
    }
}
