package com.youku.virtuallover.mvp.model.data;

/** The novice guide reply: whether the user is new, the anti-addiction agreement and the space, story and character sections. */
public class NoviceGuideData {
    private String newUser;
    private String agreePreventAddiction;
    private SpaceResource spaceResource;
    private StoryResource storyResource;
    private VirtualInfo virtualInfo;

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    public String getAgreePreventAddiction() {
        return agreePreventAddiction;
    }

    public void setAgreePreventAddiction(String agreePreventAddiction) {
        this.agreePreventAddiction = agreePreventAddiction;
    }

    public SpaceResource getSpaceResource() {
        return spaceResource;
    }

    public void setSpaceResource(SpaceResource spaceResource) {
        this.spaceResource = spaceResource;
    }

    public StoryResource getStoryResource() {
        return storyResource;
    }

    public void setStoryResource(StoryResource storyResource) {
        this.storyResource = storyResource;
    }

    public VirtualInfo getVirtualInfo() {
        return virtualInfo;
    }

    public void setVirtualInfo(VirtualInfo virtualInfo) {
        this.virtualInfo = virtualInfo;
    }

    /** Resources of the character's space: level package, background and music ids. */
    public static class SpaceResource {
        private String resources;
        private String level;
        private String usedBgResId;
        private String usedResId;
        private String usedMpResId;
        private String version;
        private String size;

        public String getResources() {
            return resources;
        }

        public void setResources(String resources) {
            this.resources = resources;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getUsedBgResId() {
            return usedBgResId;
        }

        public void setUsedBgResId(String usedBgResId) {
            this.usedBgResId = usedBgResId;
        }

        public String getUsedResId() {
            return usedResId;
        }

        public void setUsedResId(String usedResId) {
            this.usedResId = usedResId;
        }

        public String getUsedMpResId() {
            return usedMpResId;
        }

        public void setUsedMpResId(String usedMpResId) {
            this.usedMpResId = usedMpResId;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    /** The novice guide story package and its scene profile. */
    public static class StoryResource {
        private String profileURL;
        private String size;
        private String url;
        private String version;

        public String getProfileURL() {
            return profileURL;
        }

        public void setProfileURL(String profileURL) {
            this.profileURL = profileURL;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /** The character the guide introduces. */
    public static class VirtualInfo {
        private String nickName;
        private String virtualId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getVirtualId() {
            return virtualId;
        }

        public void setVirtualId(String virtualId) {
            this.virtualId = virtualId;
        }
    }
}
