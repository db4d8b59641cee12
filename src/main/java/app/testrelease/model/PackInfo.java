/*
 * Holds one test package as filled in from the package list response. It turns its text submit
 * time into epoch milliseconds on first use and keeps the result in submitTimeMillis, so later
 * calls skip parsing. toString prints a selected subset of the fields under a TestInfo label.
 */
package app.testrelease.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PackInfo {
	public String gmtCreate;
	public String submitTime;
	public long submitTimeMillis;
	public String submitor;
	public String buildId;
	public String uploader;
	public String downloadLink;
	public String submitInfo;
	public String status;
	public String clientType;
	public String packageType;
	public String projectName;
	public String versionName;
	public String businessName;
	public String businessId;
	public String remark;
	public boolean expired;
	public List<PackGroup> packGroups;

	/**
	 * Parses only while submitTimeMillis is still 0, so the first successful parse is kept and
	 * reused. On a ParseException the trace is printed and 0 is returned, so the next call tries
	 * again. An empty or null submitTime returns the stored value without parsing.
	 */
	public long getSubmitTimeMillis() {
		if (!TextUtils.isEmpty(submitTime) && submitTimeMillis == 0) {
			// A new formatter is built on each parsing call and reads the pattern in the device's
			// default time zone and locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				submitTimeMillis = sdf.parse(submitTime).getTime();
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return submitTimeMillis;
	}

	@Override
	public String toString() {
		return "TestInfo{" +
				"gmtCreate='" + gmtCreate + '\'' +
				", submitTime='" + submitTime + '\'' +
				", subTime=" + submitTimeMillis +
				", submitor='" + submitor + '\'' +
				", downloadLink='" + downloadLink + '\'' +
				", buildId='" + buildId + '\'' +
				", submitInfo='" + submitInfo + '\'' +
				", businessId='" + businessId + '\'' +
				", clientType='" + clientType + '\'' +
				", versionName='" + versionName + '\'' +
				'}';
	}
}
