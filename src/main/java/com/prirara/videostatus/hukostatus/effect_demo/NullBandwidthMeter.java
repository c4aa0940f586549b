package com.prirara.videostatus.hukostatus.effect_demo;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** No-op bandwidth meter that does no estimation. */
public final class NullBandwidthMeter implements BandwidthMeter {

  /**
   * Single shared instance; the private constructor prevents others. Listener calls are ignored
   * and getTransferListener() returns null.
   */
  public static final NullBandwidthMeter INSTANCE = new NullBandwidthMeter();

  private NullBandwidthMeter() {}

  /** This method always returns 0. */
  @Override
  public final long getBitrateEstimate() {
    return 0L;
  }

  @Override
  public TransferListener getTransferListener() {
    return null;
  }

  @Override public void addEventListener(Handler eventHandler, EventListener eventListener) {

  }

  @Override public void removeEventListener(EventListener eventListener) {

  }
}
