package com.youku.phone.child.dto;

public class BabyInfoDTO {
    private CharSequence ageRange;
    public CharSequence getAgeRange() {
        return ageRange;
    }
    private String birthday;
    public String getBirthday() {
        return birthday;
    }
    private Object childReqParams;
    public Object getChildReqParams() {
        return childReqParams;
    }
    private int englishLevel;
    public int getEnglishLevel() {
        return englishLevel;
    }
    private int gender;
    public int getGender() {
        return gender;
    }
    private boolean infoValid;
    /** The server said the info is complete, or at least a birthday is known. */
    public boolean isInfoValid() {
        return infoValid || (birthday != null && !birthday.isEmpty());
    }
    public void setBirthday(String p0) {
        this.birthday = p0;
    }
    public void setEnglishLevel(int p0) {
        this.englishLevel = p0;
    }
    public void setGender(int p0) {
        this.gender = p0;
    }
    private String genderText;
    public void setGenderText(String p0) {
        this.genderText = p0;
    }
    /** The child's interest areas, joined with ",". */
    private String interestAreas;
    public String getInterestAreas() {
        return interestAreas;
    }
    public void setInterestAreas(String p0) {
        this.interestAreas = p0;
    }
}
