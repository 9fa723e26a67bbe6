/*
 * Mutable row of a top 5 list: which kind of item it is, which ranking filter placed it there, and
 * three display strings. The strings start empty, while the two enum fields stay null until their
 * setters are called.
 */
package com.co.melrevio.model.entities;

/**
 * Fila del top 5: un vehículo o conductor ordenado por uno de los filtros, con su nombre,
 * descripción y medida.
 */
public class Top5 {
  public enum ItemType {
    VEHICLE,
    DRIVER
  }

  /**
   * Measures a ranking can be built on, from idle time to sudden acceleration.
   */
  public enum FilterType {
    IDLE,
    TRAVELED_DISTANCE,
    SPEEDING,
    SUDDEN_BRAKING,
    SUDDEN_ACCELERATION
  }

  private ItemType item_type;
  private FilterType item_filter;
  private String name = "";
  private String description = "";
  /**
   * Kept as plain text; no unit or number type is attached here.
   */
  private String meassure = "";

  public ItemType getItem_type() {
    return item_type;
  }

  public void setItem_type(ItemType item_type) {
    this.item_type = item_type;
  }

  public FilterType getItem_filter() {
    return item_filter;
  }

  public void setItem_filter(FilterType item_filter) {
    this.item_filter = item_filter;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getMeassure() {
    return meassure;
  }

  public void setMeassure(String meassure) {
    this.meassure = meassure;
  }
}
