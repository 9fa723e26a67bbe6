/*
 * Holds one login session as a Room row: the six annotated fields are its columns, read and
 * written through the getters and setters, and the all-argument constructor builds a row from
 * stored values. The three Labs fields live on the same object only in memory, so they must be set
 * again after every read through the DAO.
 */
package com.co.melrevio.model.roomdao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Session token returned by the login service. Code and Desc are the server's answer to the
 * login, ExpirationDate, Sign and Token authenticate later requests.
 */
@Entity(tableName = "TokenAuthentication")
public class TokenAuthentication {
  /**
   * With autoGenerate, an id of 0 means unset: on insert Room lets SQLite pick the next rowid, so
   * new tokens should keep the default 0.
   */
  @PrimaryKey(autoGenerate = true)
  private int id = 0;
  @ColumnInfo(name = "Code")
  private int code = 0;
  @ColumnInfo(name = "Desc")
  private String desc = "";
  @ColumnInfo(name = "ExpirationDate")
  private String expirationDate = "";
  @ColumnInfo(name = "Sign")
  private String sign = "";
  @ColumnInfo(name = "Token")
  private String token = "";

  public TokenAuthentication() {
  }

  /**
   * Takes every column including id; a non-zero id inserts or matches that exact row instead of a
   * new one.
   */
  public TokenAuthentication(int id, int code, String desc, String expirationDate, String sign, String token) {
    this.id = id;
    this.code = code;
    this.desc = desc;
    this.expirationDate = expirationDate;
    this.sign = sign;
    this.token = token;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }

  public String getSign() {
    return sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  // Labs credential (login response and NIT name). No column stores it, so a token read from Room
  // is never a Labs one.
  @Ignore
  private boolean labsCred = false;
  /**
   * Null, not empty, until set, so callers must test for null.
   */
  @Ignore
  private String loginResponse = null;
  @Ignore
  private String nitName = null;

  public boolean isLabsCred() {
    return labsCred;
  }

  public void setLabsCred(boolean labsCred) {
    this.labsCred = labsCred;
  }

  public String getLoginResponse() {
    return loginResponse;
  }

  public void setLoginResponse(String loginResponse) {
    this.loginResponse = loginResponse;
  }

  public String getNitName() {
    return nitName;
  }

  public void setNitName(String nitName) {
    this.nitName = nitName;
  }
}
