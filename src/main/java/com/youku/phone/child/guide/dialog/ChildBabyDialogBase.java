package com.youku.phone.child.guide.dialog;

public class ChildBabyDialogBase {
    public static boolean showing;
}
