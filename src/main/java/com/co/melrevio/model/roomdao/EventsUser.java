/*
 * Room entity for one vehicle event, stored in the EventsUser table and read and written through
 * EventsUserDao. Room maps each private field to a column of the same name and reaches it through
 * the field's getter and setter. id is the local key that SQLite assigns on insert. emuID is a
 * separate event number, and EventsUserDao.findById matches on it. Every field starts as an empty
 * string, zero or false.
 */
package com.co.melrevio.model.roomdao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Event of a user's vehicles, as listed in the notifications. emuLat and emuLng are the only
 * REAL columns of the schema.
 */
@Entity(tableName = "EventsUser")
public class EventsUser {
  // VEH_LCNS and VEH_NAM are also public fields, so Kotlin reads them by their column names.
  @PrimaryKey(autoGenerate = true)
  private int id = 0;
  /**
   * Distinct from id: this is the value EventsUserDao.findById looks up, so when two rows share an
   * emuID that lookup returns only one of them.
   */
  private int emuID = 0;
  private int emuMobileID = 0;
  private String emuEventName = "";
  private int emuUserID = 0;
  private String emuState = "";
  private String emuComment = "";
  /**
   * Stored as text, not as a date type. EventsUserDao.getAll sorts by these strings character by
   * character.
   */
  private String emuDateTime = "";
  private String emuLocation = "";
  /**
   * Both coordinates start at 0 until set, so an event whose position was never set sits at the
   * point 0,0.
   */
  private double emuLat = 0;
  private double emuLng = 0;
  private int emuEventID = 0;
  private String emuTimeUTC = "";
  private int emuCatalogEventID = 0;
  private int emuCatalogJudgmentID = 0;
  private String emuSpeed = "";
  private String emuHeading = "";
  private String emuColor = "";
  public String VEH_LCNS = "";
  public String VEH_NAM = "";
  /**
   * Room stores this boolean as an integer column, 0 for false and 1 for true. A new event starts
   * at false.
   */
  private boolean statusViewed = false;
  /**
   * Stored as text, while the other id-like fields are ints.
   */
  private String emuLocID = "";
  private String emuAuxData = "";

  /**
   * Keeps every default: empty strings, 0 and false.
   */
  public EventsUser() {
  }

  /**
   * Takes all 23 columns in field order. An id of 0 lets SQLite assign the key on insert. Any
   * other id is stored as given, and the insert aborts if that id is already taken.
   */
  public EventsUser(int id, int emuID, int emuMobileID, String emuEventName, int emuUserID, String emuState, String emuComment, String emuDateTime, String emuLocation, double emuLat, double emuLng, int emuEventID, String emuTimeUTC, int emuCatalogEventID, int emuCatalogJudgmentID, String emuSpeed, String emuHeading, String emuColor, String VEH_LCNS, String VEH_NAM, boolean statusViewed, String emuLocID, String emuAuxData) {
    this.id = id;
    this.emuID = emuID;
    this.emuMobileID = emuMobileID;
    this.emuEventName = emuEventName;
    this.emuUserID = emuUserID;
    this.emuState = emuState;
    this.emuComment = emuComment;
    this.emuDateTime = emuDateTime;
    this.emuLocation = emuLocation;
    this.emuLat = emuLat;
    this.emuLng = emuLng;
    this.emuEventID = emuEventID;
    this.emuTimeUTC = emuTimeUTC;
    this.emuCatalogEventID = emuCatalogEventID;
    this.emuCatalogJudgmentID = emuCatalogJudgmentID;
    this.emuSpeed = emuSpeed;
    this.emuHeading = emuHeading;
    this.emuColor = emuColor;
    this.VEH_LCNS = VEH_LCNS;
    this.VEH_NAM = VEH_NAM;
    this.statusViewed = statusViewed;
    this.emuLocID = emuLocID;
    this.emuAuxData = emuAuxData;
  }

  /**
   * The getter and setter pairs below carry no logic. Room matches each pair to its column by the
   * field name that follows get or set.
   */
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getEmuID() {
    return emuID;
  }

  public void setEmuID(int emuID) {
    this.emuID = emuID;
  }

  public int getEmuMobileID() {
    return emuMobileID;
  }

  public void setEmuMobileID(int emuMobileID) {
    this.emuMobileID = emuMobileID;
  }

  public String getEmuEventName() {
    return emuEventName;
  }

  public void setEmuEventName(String emuEventName) {
    this.emuEventName = emuEventName;
  }

  public int getEmuUserID() {
    return emuUserID;
  }

  public void setEmuUserID(int emuUserID) {
    this.emuUserID = emuUserID;
  }

  public String getEmuState() {
    return emuState;
  }

  public void setEmuState(String emuState) {
    this.emuState = emuState;
  }

  public String getEmuComment() {
    return emuComment;
  }

  public void setEmuComment(String emuComment) {
    this.emuComment = emuComment;
  }

  public String getEmuDateTime() {
    return emuDateTime;
  }

  public void setEmuDateTime(String emuDateTime) {
    this.emuDateTime = emuDateTime;
  }

  public String getEmuLocation() {
    return emuLocation;
  }

  public void setEmuLocation(String emuLocation) {
    this.emuLocation = emuLocation;
  }

  public double getEmuLat() {
    return emuLat;
  }

  public void setEmuLat(double emuLat) {
    this.emuLat = emuLat;
  }

  public double getEmuLng() {
    return emuLng;
  }

  public void setEmuLng(double emuLng) {
    this.emuLng = emuLng;
  }

  public int getEmuEventID() {
    return emuEventID;
  }

  public void setEmuEventID(int emuEventID) {
    this.emuEventID = emuEventID;
  }

  public String getEmuTimeUTC() {
    return emuTimeUTC;
  }

  public void setEmuTimeUTC(String emuTimeUTC) {
    this.emuTimeUTC = emuTimeUTC;
  }

  public int getEmuCatalogEventID() {
    return emuCatalogEventID;
  }

  public void setEmuCatalogEventID(int emuCatalogEventID) {
    this.emuCatalogEventID = emuCatalogEventID;
  }

  public int getEmuCatalogJudgmentID() {
    return emuCatalogJudgmentID;
  }

  public void setEmuCatalogJudgmentID(int emuCatalogJudgmentID) {
    this.emuCatalogJudgmentID = emuCatalogJudgmentID;
  }

  public String getEmuSpeed() {
    return emuSpeed;
  }

  public void setEmuSpeed(String emuSpeed) {
    this.emuSpeed = emuSpeed;
  }

  public String getEmuHeading() {
    return emuHeading;
  }

  public void setEmuHeading(String emuHeading) {
    this.emuHeading = emuHeading;
  }

  public String getEmuColor() {
    return emuColor;
  }

  public void setEmuColor(String emuColor) {
    this.emuColor = emuColor;
  }

  /**
   * These accessors and the public field reach the same value, so a change made through either one
   * is seen by both.
   */
  public String getVEH_LCNS() {
    return VEH_LCNS;
  }

  public void setVEH_LCNS(String VEH_LCNS) {
    this.VEH_LCNS = VEH_LCNS;
  }

  public String getVEH_NAM() {
    return VEH_NAM;
  }

  public void setVEH_NAM(String VEH_NAM) {
    this.VEH_NAM = VEH_NAM;
  }

  public boolean getStatusViewed() {
    return statusViewed;
  }

  public void setStatusViewed(boolean statusViewed) {
    this.statusViewed = statusViewed;
  }

  public String getEmuLocID() {
    return emuLocID;
  }

  public void setEmuLocID(String emuLocID) {
    this.emuLocID = emuLocID;
  }

  public String getEmuAuxData() {
    return emuAuxData;
  }

  public void setEmuAuxData(String emuAuxData) {
    this.emuAuxData = emuAuxData;
  }
}
