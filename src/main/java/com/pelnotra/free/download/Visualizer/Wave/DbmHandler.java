package com.pelnotra.free.download.Visualizer.Wave;

/**
 * The audio data source that AudioVisualization.linkTo takes.
 */
public abstract class DbmHandler<T> {
}
