// Stand-in for androidx.media3:media3-exoplayer-rtsp (not served): RtspMediaSource and its Factory, as VideoExoPlayerActivity uses them.
package androidx.media3.exoplayer.rtsp;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import java.io.IOException;

/**
 * Media source of an RTSP stream. This build carries no RTSP client, so the source keeps the media
 * item it was made for and, once prepared, fails the way an unreachable stream does: the player
 * gets an IOException and reports a playback error.
 */
public final class RtspMediaSource extends BaseMediaSource {

  /** Makes RTSP media sources. */
  public static final class Factory {

    public Factory() {}

    public RtspMediaSource createMediaSource(MediaItem mediaItem) {
      // A media item without a localConfiguration is accepted here, unlike media3's factory, which
      // checks it and throws a NullPointerException; the error at prepare then shows null.
      return new RtspMediaSource(mediaItem);
    }
  }

  private final MediaItem mediaItem;
  private boolean prepared;

  private RtspMediaSource(MediaItem mediaItem) {
    this.mediaItem = mediaItem;
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaItem;
  }

  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    prepared = true;
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    if (prepared) {
      throw new IOException("RTSP streams cannot be played in this build: " + mediaItem.localConfiguration);
    }
  }

  @Override
  public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
    // No timeline is ever published, so the player never asks for a period.
    throw new IllegalStateException("RTSP source has no periods");
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {}

  @Override
  protected void releaseSourceInternal() {
    prepared = false;
  }
}
