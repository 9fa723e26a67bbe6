/*
 * Bean for the active safe parking, carried inside ResponseSafeParking; its setters store values
 * as given, with no checks.
 */
package com.co.melrevio.model.retrofit;

/**
 * Active safe parking of a vehicle: the user who set it, the centre and radius of the area and the
 * contact that is warned.
 */
public class SafeParkingDetails {
  /**
   * Numbers start at 0 and strings at "", so an unfilled instance reads as user 0 with an area of
   * radio 0 centred at latitude 0, longitude 0.
   */
  private int userID;
  private String userName = "";
  private String email = "";
  /**
   * Centre of the area. RequestSaveSafeParking sends this same pair, together with e-mails, but
   * sends no radius.
   */
  private double latitude;
  private double longitude;
  private double radio;

  public int getUserID() {
    return userID;
  }

  public void setUserID(int userID) {
    this.userID = userID;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public double getRadio() {
    return radio;
  }

  public void setRadio(double radio) {
    this.radio = radio;
  }
}
