/*
 * Bean for the TaskDynamicInfo answer: a code and a list of camera channel states.
 */
package com.co.melrevio.model.retrofit;

import java.util.ArrayList;

/**
 * Answer of TaskDynamicInfo: the channel state of each camera task of the vehicle.
 */
public class ResponseTaskDynamicInfo {
  /**
   * code starts at 0 and dynamicJson at null, so an instance that is never filled has no list at
   * all rather than an empty one.
   */
  private int code;
  private ArrayList<TaskDynamicInfo> dynamicJson;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public ArrayList<TaskDynamicInfo> getDynamicJson() {
    return dynamicJson;
  }

  public void setDynamicJson(ArrayList<TaskDynamicInfo> dynamicJson) {
    this.dynamicJson = dynamicJson;
  }
}
