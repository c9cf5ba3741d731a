/*
 * Plain holder for one app version entry: version text, update notes, update time, download
 * address and a force-update flag, with no persistence annotations and no logic beyond field
 * access.
 */
package com.cyvalor.edrive.student.entity;

public class VersionInfo {

	private String version;
	private String updatecontent;
	private String updatetime;
	private String downloadurl;
	/**
	 * Boxed Integer, so readers see null when the value was never set.
	 */
	private Integer forceupdate;

	public String getVersion() {
		return version;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public Integer getForceupdate() {
		return forceupdate;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setForceupdate(Integer forceupdate) {
		this.forceupdate = forceupdate;
	}

	

}
