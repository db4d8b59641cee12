/*
 * Defines the string names of delivery channels as public constants, from phone calls and SMS to
 * pop-ups, push notifications and custom dialogs; the class holds no state or behavior.
 */
package com.youku.smartpaysdk.constant;

public class OperationChannel {
    public static final String CALL = "call";//打电话
    public static final String CORNER = "corner";//角标
    public static final String CUSTOMTIPS = "tips";//提示
    public static final String DIRECTEXECUTION = "directExecution";//直接执行
    public static final String MESSAGECENTER = "messagecenter";//消息中心
    public static final String EVNELOR = "evnelor";//弹窗
    public static final String PUSH = "push";//push通知
    public static final String SECRETARY = "secretary";
    public static final String SMS = "sms";//发短信
    public static final String SUBSCRIPTION = "subscription";
    public static final String SERVER = "server";//服务器接口
    public static final String HORN = "horn";
    public static final String CUSTOMDIALOG = "dialog";//自定义dialog
    public static final String CRM = "crm";
}
