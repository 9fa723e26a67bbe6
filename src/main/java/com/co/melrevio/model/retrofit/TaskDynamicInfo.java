/*
 * Bean with one nullable string per camera channel, CAM0 to CAM2. Each getter and setter reads or
 * writes the public field of the same name, so both ways of access always see the same value.
 */
package com.co.melrevio.model.retrofit;

/**
 * State of the camera channels of a vehicle. The fields are public as well, so Kotlin reads them
 * by their names (CAM0); the property Kotlin derives from getCAM0() would be caM0.
 */
public class TaskDynamicInfo {
  public String CAM0;
  public String CAM1;
  public String CAM2;

  public String getCAM0() {
    return CAM0;
  }

  public void setCAM0(String CAM0) {
    this.CAM0 = CAM0;
  }

  public String getCAM1() {
    return CAM1;
  }

  public void setCAM1(String CAM1) {
    this.CAM1 = CAM1;
  }

  public String getCAM2() {
    return CAM2;
  }

  public void setCAM2(String CAM2) {
    this.CAM2 = CAM2;
  }
}
