/*
 * Declares the asynchronous lookup of a camera's model configuration, delivered as one RxJava
 * Single value or an error.
 */
package com.welvarel.io.managers;

import com.welvarel.data.CameraConfig;
import com.welvarel.data.DiscoveredCamera;

import rx.Single;

/**
 * Finds the configuration that applies to a camera model (implemented by
 * app.cameras.data.CameraConfigRepository).
 */
public interface CameraConfigSource {
  Single<CameraConfig> getCameraConfig(DiscoveredCamera camera);
}
