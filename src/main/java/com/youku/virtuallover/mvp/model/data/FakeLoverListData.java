package com.youku.virtuallover.mvp.model.data;

import java.util.List;

/** A category of a character's story chapters, as the server lists them, with the chapter to open first. */
public class FakeLoverListData {
    private String category;
    private String anchorChapterId;
    private String categoryId;
    private String index;
    private List<FakeLoverStoryCardListData> list;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAnchorChapterId() {
        return anchorChapterId;
    }

    public void setAnchorChapterId(String anchorChapterId) {
        this.anchorChapterId = anchorChapterId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<FakeLoverStoryCardListData> getList() {
        return list;
    }

    public void setList(List<FakeLoverStoryCardListData> list) {
        this.list = list;
    }

    /** A chapter card of the story list. */
    public static class FakeLoverStoryCardListData {
        private String id;
        private String serial;
        private String title;
        private String subtitle;
        private String backimage;
        private String cornertext;
        private String unlock;
        private CardState state;
        private CardRes res;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getBackimage() {
            return backimage;
        }

        public void setBackimage(String backimage) {
            this.backimage = backimage;
        }

        public String getCornertext() {
            return cornertext;
        }

        public void setCornertext(String cornertext) {
            this.cornertext = cornertext;
        }

        public String getUnlock() {
            return unlock;
        }

        public void setUnlock(String unlock) {
            this.unlock = unlock;
        }

        public CardState getState() {
            return state;
        }

        public void setState(CardState state) {
            this.state = state;
        }

        public CardRes getRes() {
            return res;
        }

        public void setRes(CardRes res) {
            this.res = res;
        }

        /** The reading state of a chapter: its value ("0" unread, "1" reading, "2" read) and text. */
        public static class CardState {
            private String desc;
            private String value;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

        /** The downloadable package of a chapter: its address, profile name, version and size. */
        public static class CardRes {
            private String url;
            private String profile;
            private String ver;
            private String size;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public String getVer() {
                return ver;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

        }

    }

}
