/*
 * Contract for an audio visualization: link a data handler, release, pause and resume.
 */
package com.pelnotra.free.download.Visualizer.Wave;

import android.support.annotation.NonNull;

public interface AudioVisualization {
  <T> void linkTo(@NonNull DbmHandler<T> handler);

  void release();

  void onPause();

  void onResume();
}
