/*
 * Holds a DiscoveryStrategy and builds its camera source only on first access, through a lazy
 * property. The private constructor makes Builder the only way to create one, and build() fails
 * with IllegalStateException when no strategy was set.
 */
package app.discovery.presenter

import app.discovery.CameraSource
import app.discovery.client.DiscoveryStrategy

/**
 * The discovery client: hands out the camera source built from its discovery strategy. The
 * application returns it from getSystemService(ServiceName).
 */
class ControllerPresenter private constructor(private val discoveryStrategy: DiscoveryStrategy) {

  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads still build a single source.
   */
  val cameraSource: CameraSource by lazy { discoveryStrategy.createCameraSource() }

  class Builder {
    private var discoveryStrategy: DiscoveryStrategy? = null

    fun discoveryStrategy(discoveryStrategy: DiscoveryStrategy): Builder {
      this.discoveryStrategy = discoveryStrategy
      return this
    }

    fun build(): ControllerPresenter =
        ControllerPresenter(checkNotNull(discoveryStrategy) { "discoveryStrategy is required" })
  }

  companion object {
    const val ServiceName = "com.welvarel.discovery.client"
  }
}
