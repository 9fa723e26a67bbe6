/*
 * Wraps the safe parking details under dynamicJson. The field has no initial value, so
 * getDynamicJson returns null until it is set.
 */
package com.co.melrevio.model.retrofit;

/**
 * Answer of GetSafeParking; dynamicJson is null when the vehicle has no active safe parking.
 */
public class ResponseSafeParking {
  private SafeParkingDetails dynamicJson;

  public SafeParkingDetails getDynamicJson() {
    return dynamicJson;
  }

  public void setDynamicJson(SafeParkingDetails dynamicJson) {
    this.dynamicJson = dynamicJson;
  }
}
