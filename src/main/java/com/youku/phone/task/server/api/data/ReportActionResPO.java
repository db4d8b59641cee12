package com.youku.phone.task.server.api.data;

public class ReportActionResPO {

}
