/*
 * Rx function that maps a found camera feature to its value string, which is what findCameraScript
 * emits to its callers; the finder uses the single shared INSTANCE.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraFeature;
import rx.functions.Func1;

final class FeatureValueExtractor<T, R> implements Func1 {
    public static final FeatureValueExtractor INSTANCE;

    public final String call(CameraFeature it) {
        return it.getValue();
    }

    @Override
    public Object call(Object value) {
        CameraFeature feature = (CameraFeature) value;
        return this.call(feature);
    }

    FeatureValueExtractor() {
    }

    static {
        FeatureValueExtractor extractor = new FeatureValueExtractor();
        INSTANCE = extractor;
    }
}
