/*
 * Serializable room settings reached through getters and setters. They cover the name, type, user
 * threshold, play type, privacy, normal and top flags, a greeting switch, and an optional suspend
 * resource. The suspend resource holds an id, an image, a jump address and a jump type.
 */
package com.youku.ykletuslook.room.bean;

import java.io.Serializable;

public class RoomConfigBean implements Serializable {
    private String roomName;
    private int roomType;
    private int userThreshold;
    private int playType;
    private boolean isPrivate;
    private boolean isNormal;
    private boolean isTop;
    /**
     * This is the only field with a non-default start value, so a fresh config has greeting on
     * while every other flag is false.
     */
    private boolean enableGreeting = true;
    private SuspendResourceConfig suspendResourceConfig;

    /**
     * Because this is a non-static inner class, each instance needs an enclosing RoomConfigBean,
     * as in outer.new SuspendResourceConfig().
     */
    public class SuspendResourceConfig implements Serializable{
        private String id;
        private String img;
        private String jumpAddr;
        private String jumpType;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getJumpAddr() {
            return jumpAddr;
        }

        public String getJumpType() {
            return jumpType;
        }

        /**
         * This is true only for an exact, case-sensitive match. A null jumpType gives false.
         */
        public boolean isHalfScreen(){
            return "JUMP_TO_EXPAND_URL".equals(jumpType);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJumpAddr(String jumpAddr) {
            this.jumpAddr = jumpAddr;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }
    }

    public int getPlayType() {
        return playType;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * This returns null until a resource config has been set.
     */
    public SuspendResourceConfig getSuspendResourceConfig() {
        return suspendResourceConfig;
    }

    public int getUserThreshold() {
        return userThreshold;
    }

    public boolean isEnableGreeting() {
        return enableGreeting;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setEnableGreeting(boolean enableGreeting) {
        this.enableGreeting = enableGreeting;
    }

    /**
     * The setters for the is-prefixed flags drop the prefix, so setNormal writes isNormal.
     */
    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSuspendResourceConfig(
            SuspendResourceConfig suspendResourceConfig) {
        this.suspendResourceConfig = suspendResourceConfig;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * The parameter name differs from the field, but the value is stored as it is, with no range
     * check.
     */
    public void setUserThreshold(int roomUserThreshold) {
        this.userThreshold = roomUserThreshold;
    }
}
