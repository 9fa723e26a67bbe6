/*
 * Bean for the last streaming of a camera, carried inside ResponseLastStreaming.
 */
package com.co.melrevio.model.retrofit;

/**
 * Last streaming of a camera: its URL ("" when there is none) and when it started.
 */
public class LastStreaming {
  /**
   * Both fields start empty, so an instance that is never set reads as having no streaming URL and
   * no start date.
   */
  private String urlStreamingAPP = "";
  private String dateInit = "";

  public String getUrlStreamingAPP() {
    return urlStreamingAPP;
  }

  public void setUrlStreamingAPP(String urlStreamingAPP) {
    this.urlStreamingAPP = urlStreamingAPP;
  }

  public String getDateInit() {
    return dateInit;
  }

  public void setDateInit(String dateInit) {
    this.dateInit = dateInit;
  }
}
