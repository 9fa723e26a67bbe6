/*
 * Carries one history position of a vehicle to and from the DataHST table, with every value but id
 * held as text that defaults to empty. Room maps the private fields through their getter and
 * setter pairs and the public upper-case fields directly. Fields with @ColumnInfo are stored under
 * the capitalised name given there, and the rest under their own name. Numbers such as vel, course
 * or the coordinates are therefore strings that callers must parse, and they may be empty.
 */
package com.co.melrevio.model.roomdao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One position of a vehicle's history. Every column but id is text.
 */
@Entity(tableName = "DataHST")
public class DataHST {
  // The all-capitals columns are also public fields, so Kotlin reads them by their column
  // name (VEHID); the property Kotlin derives from getVEHID() would be vehid.
  @PrimaryKey(autoGenerate = true)
  private int id = 0;
  private String _ID = "";
  @ColumnInfo(name = "Location")
  private String location = "";
  @ColumnInfo(name = "DateGPS")
  private String dateGPS = "";
  @ColumnInfo(name = "DateInsert")
  private String dateInsert = "";
  @ColumnInfo(name = "Course")
  private String course = "";
  @ColumnInfo(name = "Vel")
  private String vel = "";
  @ColumnInfo(name = "Mensage")
  private String mensage = "";
  @ColumnInfo(name = "DeviceID")
  private String deviceID = "";
  @ColumnInfo(name = "Value1")
  private String value1 = "";
  @ColumnInfo(name = "Latitude")
  private String latitude = "";
  @ColumnInfo(name = "Longitude")
  private String longitude = "";
  @ColumnInfo(name = "Heading")
  private String heading = "";
  @ColumnInfo(name = "Value2")
  private String value2 = "";
  @ColumnInfo(name = "Value3")
  private String value3 = "";
  public String MSGID = "";
  @ColumnInfo(name = "Value6")
  private String value6 = "";
  @ColumnInfo(name = "Value7")
  private String value7 = "";
  @ColumnInfo(name = "Distance")
  private String distance = "";
  private String vehTag = "";
  @ColumnInfo(name = "Zones")
  private String zones = "";
  /**
   * A query on these columns uses the upper-case names, as in WHERE VEHID = :id.
   */
  public String VEHLCNS = "";
  public String VEHID = "";
  private String vehDriverID = "";
  @ColumnInfo(name = "ImgPath")
  private String imgPath = "";
  @ColumnInfo(name = "Altitud")
  private String altitud = "";
  @ColumnInfo(name = "Sensors")
  private String sensors = "";
  public String GPSFix = "";
  public String MSG = "";

  /**
   * Room builds rows with this no-argument constructor, then fills each column through a setter or
   * a public field.
   */
  public DataHST() {
  }

  /**
   * 0 until the row is inserted and read back; inserting with 0 lets SQLite choose the id.
   */
  public int getId() {
    return id;
  }

  /**
   * update and delete in DataHSTDao match on this id, so an object built with id 0 changes no
   * stored row.
   */
  public void setId(int id) {
    this.id = id;
  }

  public String get_ID() {
    return _ID;
  }

  public void set_ID(String _ID) {
    this._ID = _ID;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getDateGPS() {
    return dateGPS;
  }

  public void setDateGPS(String dateGPS) {
    this.dateGPS = dateGPS;
  }

  public String getDateInsert() {
    return dateInsert;
  }

  public void setDateInsert(String dateInsert) {
    this.dateInsert = dateInsert;
  }

  public String getCourse() {
    return course;
  }

  public void setCourse(String course) {
    this.course = course;
  }

  public String getVel() {
    return vel;
  }

  public void setVel(String vel) {
    this.vel = vel;
  }

  /**
   * Backs the Mensage column; MSG is a separate public column, and nothing here keeps the two in
   * step.
   */
  public String getMensage() {
    return mensage;
  }

  public void setMensage(String mensage) {
    this.mensage = mensage;
  }

  public String getDeviceID() {
    return deviceID;
  }

  public void setDeviceID(String deviceID) {
    this.deviceID = deviceID;
  }

  public String getValue1() {
    return value1;
  }

  public void setValue1(String value1) {
    this.value1 = value1;
  }

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public String getHeading() {
    return heading;
  }

  public void setHeading(String heading) {
    this.heading = heading;
  }

  public String getValue2() {
    return value2;
  }

  public void setValue2(String value2) {
    this.value2 = value2;
  }

  public String getValue3() {
    return value3;
  }

  public void setValue3(String value3) {
    this.value3 = value3;
  }

  public String getMSGID() {
    return MSGID;
  }

  public void setMSGID(String MSGID) {
    this.MSGID = MSGID;
  }

  public String getValue6() {
    return value6;
  }

  public void setValue6(String value6) {
    this.value6 = value6;
  }

  public String getValue7() {
    return value7;
  }

  public void setValue7(String value7) {
    this.value7 = value7;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getVehTag() {
    return vehTag;
  }

  public void setVehTag(String vehTag) {
    this.vehTag = vehTag;
  }

  public String getZones() {
    return zones;
  }

  public void setZones(String zones) {
    this.zones = zones;
  }

  public String getVEHLCNS() {
    return VEHLCNS;
  }

  public void setVEHLCNS(String VEHLCNS) {
    this.VEHLCNS = VEHLCNS;
  }

  public String getVEHID() {
    return VEHID;
  }

  /**
   * Setting a value changes only this object; the table sees it after update() is called with it.
   */
  public void setVEHID(String VEHID) {
    this.VEHID = VEHID;
  }

  public String getVehDriverID() {
    return vehDriverID;
  }

  public void setVehDriverID(String vehDriverID) {
    this.vehDriverID = vehDriverID;
  }

  public String getImgPath() {
    return imgPath;
  }

  public void setImgPath(String imgPath) {
    this.imgPath = imgPath;
  }

  public String getAltitud() {
    return altitud;
  }

  public void setAltitud(String altitud) {
    this.altitud = altitud;
  }

  public String getSensors() {
    return sensors;
  }

  public void setSensors(String sensors) {
    this.sensors = sensors;
  }

  public String getGPSFix() {
    return GPSFix;
  }

  public void setGPSFix(String GPSFix) {
    this.GPSFix = GPSFix;
  }

  public String getMSG() {
    return MSG;
  }

  public void setMSG(String MSG) {
    this.MSG = MSG;
  }
}
