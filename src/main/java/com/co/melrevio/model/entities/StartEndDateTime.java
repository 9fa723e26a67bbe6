/*
 * Mutable period made of four strings: start date, start time, end date and end time. Each starts
 * empty, so a getter returns null only if a setter stored null. The copy constructor gives a
 * separate holder, and later changes to either one leave the other untouched.
 */
package com.co.melrevio.model.entities;

/**
 * Fecha y hora de inicio y de fin de un periodo, tal como las entregan los selectores.
 */
public class StartEndDateTime {
  private String startDate = "";
  private String startTime = "";
  private String endDate = "";
  private String endTime = "";

  public StartEndDateTime() {
  }

  /**
   * Copia de other; un other nulo da el periodo vacío.
   */
  public StartEndDateTime(StartEndDateTime other) {
    // A null source would otherwise throw; instead the four fields keep their empty defaults.
    if (other != null) {
      startDate = other.startDate;
      startTime = other.startTime;
      endDate = other.endDate;
      endTime = other.endTime;
    }
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
}
