/*
 * Bean for the camera answer, read and written through its getters and setters. Both fields start
 * as empty strings, so an instance that is never filled never returns null.
 */
package com.co.melrevio.model.retrofit;

/**
 * Camera of a vehicle: type "LAUNCH_URL" opens url directly; any other type asks which camera to
 * stream.
 */
public class InfoCamera {
  private String type = "";
  private String url = "";

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
