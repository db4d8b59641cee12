package com.youku.vase.thrid.petals.edulive.childinfo.bean;

import java.io.Serializable;
import java.util.List;

/** The grade list of the grade picker, in groups (小学, 初中 ...). */
public class GradeResponse implements Serializable {
    public List<GradeGroup> gradeGroupList;

    public static class GradeGroup implements Serializable {
        public String gradeGroupName;
        public List<Grade> gradeList;

        public static class Grade implements Serializable {
            public String gradeId;
            public String gradeName;
        }
    }
}
