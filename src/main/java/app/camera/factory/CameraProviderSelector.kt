/*
 * Returns a push-to-talk adapter for a camera brand and model. The brand is matched after
 * upper-casing, and the model is matched exactly. A matched case calls get() on its injected
 * provider, and any other brand, model or null falls back to NullPushToTalk.instance.
 */
package app.camera.factory

import javax.inject.Provider

class CameraProviderSelector(private val foscamV1Provider: Provider<Foscam89PushToTalkAdapter>,
                             private val foscamV2Provider: Provider<FoscamHDPushToTalkAdapter>,
                             private val amcrestProvider: Provider<AmcrestPushToTalkAdapter>) {

    fun selectCamera(brand: String?, model: String?): PushToTalkBase {
        return when(brand?.toUpperCase()) {
            "FOSCAM" -> {
                // Model matching is case-sensitive, so a Foscam camera with model "foscam_v1" gets
                // the null adapter.
                when(model) {
                    "FOSCAM_V1" -> {
                        foscamV1Provider.get()
                    }

                    "FOSCAM_V2" -> {
                        foscamV2Provider.get()
                    }

                    else -> {
                        NullPushToTalk.instance
                    }
                }
            }

            "AMCREST" -> {
                amcrestProvider.get()
            }

            else -> {
                NullPushToTalk.instance
            }
        }
    }
}
