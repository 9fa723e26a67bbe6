// Stand-in for NodeMediaClient (cn.nodemedia, not served): NodePlayer with the members NodeMediaActivity calls.
package cn.nodemedia;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Live stream player. This stand-in plays nothing: it keeps what it was given (license, view, URL)
 * and whether it was started, and reports nothing buffered and no playback position.
 */
public class NodePlayer {

  private final Context context;
  private final String license;
  private ViewGroup view;
  private String url;
  private boolean started;

  public NodePlayer(Context context, String license) {
    this.context = context;
    this.license = license;
  }

  /** The view the video would be drawn in. */
  public void attachView(ViewGroup view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }

  /** Starts playing the stream at url; here it is only kept. */
  public int start(String url) {
    this.url = url;
    this.started = true;
    return 0;
  }

  public void stop() {
    this.started = false;
  }

  /** Percentage of the buffer filled; nothing is ever buffered here. */
  public int getBufferPercentage() {
    return 0;
  }

  /** Playback position in milliseconds; nothing is ever played here. */
  public long getCurrentPosition() {
    return 0L;
  }

  public Context getContext() {
    return context;
  }

  public String getLicense() {
    return license;
  }

  public ViewGroup getView() {
    return view;
  }

  public String getUrl() {
    return url;
  }

  public boolean isStarted() {
    return started;
  }
}
