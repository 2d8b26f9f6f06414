/*
 * Package-internal rendering contract: receives waveform and FFT arrays, starts and stops
 * rendering, and notifies a listener once calmed down.
 */
package com.pelnotra.free.download.Visualizer.Wave;

import android.support.annotation.Nullable;

interface InnerAudioVisualization {
  void onDataReceived(float[] waveform, float[] fft);

  void startRendering();

  void stopRendering();

  void calmDownListener(@Nullable InnerAudioVisualization.CalmDownListener calmDownListener);

  interface CalmDownListener {
    void onCalmedDown();
  }
}
