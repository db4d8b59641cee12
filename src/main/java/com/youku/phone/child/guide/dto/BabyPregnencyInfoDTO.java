package com.youku.phone.child.guide.dto;

import java.io.Serializable;

/**
 * The user's pregnancy / baby stage for the child channel: status 0 none, 1 preparing (cycle
 * values), 2 pregnant (due date), 3 baby born (birthday, gender, nick name).
 */
public class BabyPregnencyInfoDTO implements Serializable {
    public int status;
    public int menstrualDays;
    public int menstrualCycle;
    public String lastMenstrualDate;
    public String dueDate;
    public String birthday;
    public int gender;
    public String name;
}
