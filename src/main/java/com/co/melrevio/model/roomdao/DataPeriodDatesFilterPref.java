/*
 * Room entity that stores the chosen period in the DataPeriodDatesFilterPref table, read and
 * written through DataPeriodDatesFilterPrefDao. The fields are private, so Room builds a row with
 * the public no-argument constructor and reads and fills each column through the matching getter
 * and setter.
 */
package com.co.melrevio.model.roomdao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Period picked for the history and course lists: one of today, yesterday, the last 30 days
 * or a personalized range given by its start and end dates and times.
 */
@Entity(tableName = "DataPeriodDatesFilterPref")
public class DataPeriodDatesFilterPref {
  @PrimaryKey(autoGenerate = true)
  private int id = 0;
  /**
   * The setters store each value as given, with no checks, so keeping exactly one of the four
   * flags true is up to the caller.
   */
  private boolean today = false;
  private boolean yesterday = false;
  private boolean last30 = false;
  private boolean personalized = false;
  /**
   * Dates and times are free text, empty by default. This class fixes no format, so the code that
   * writes them and the code that reads them must agree on one.
   */
  private String startDate = "";
  private String endDate = "";
  private String startTime = "";
  private String endTime = "";

  public DataPeriodDatesFilterPref() {
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public boolean getToday() {
    return today;
  }

  public void setToday(boolean today) {
    this.today = today;
  }

  public boolean getYesterday() {
    return yesterday;
  }

  public void setYesterday(boolean yesterday) {
    this.yesterday = yesterday;
  }

  public boolean getLast30() {
    return last30;
  }

  public void setLast30(boolean last30) {
    this.last30 = last30;
  }

  public boolean getPersonalized() {
    return personalized;
  }

  public void setPersonalized(boolean personalized) {
    this.personalized = personalized;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
}
