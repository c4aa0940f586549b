package com.prirara.videostatus.hukostatus.effect_demo;

import android.os.Handler;

import d.e.b.b.j1.f0;
import d.e.b.b.j1.g_2;

/** No-op bandwidth meter that does no estimation. */
public final class NullBandwidthMeter implements g_2 {

  /**
   * Single shared instance; the private constructor prevents others. Listener calls are ignored
   * and a() returns null.
   */
  public static final NullBandwidthMeter INSTANCE = new NullBandwidthMeter();

  private NullBandwidthMeter() {}

  /** This method always returns 0. */
  @Override
  public final long b() {
    return 0L;
  }

  @Override
  public f0 a() {
    return null;
  }

  @Override public void a(Handler eventHandler, a_2 eventListener) {

  }

  @Override public void a(a_2 eventListener) {

  }
}
