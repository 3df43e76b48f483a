/*
 * Stores objects of one class in a Tape ObjectQueue as JSON, using a single Moshi adapter that is
 * created at construction and used for both directions.
 */
package com.welvarel.io.cameras;

import java.io.OutputStream;

/**
 * Converter which uses Moshi to serializable objects
 */
public class JobQueueConverter<T> implements com.squareup.tape2.ObjectQueue.Converter<T> {

    private final com.squareup.moshi.JsonAdapter<T> adapter;

    public JobQueueConverter(com.squareup.moshi.Moshi moshi, Class<T> clazz) {
        adapter = moshi.adapter(clazz);
    }

    @Override
    public T from(byte[] bytes) {
        try {
            okio.ByteString content = okio.ByteString.of(bytes);
            // The bytes are decoded as UTF-8. Any failure, such as malformed JSON, is logged and
            // gives null instead of an exception.
            return adapter.fromJson(content.utf8());
        } catch(Exception e) {
            timber.log.Timber.e(e, "Failed to convert Job Queue");
            return null;
        }
    }

    @Override
    public void toStream(T t, OutputStream outputStream) throws java.io.IOException {
        okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(outputStream));
        adapter.toJson(sink, t);
        // Closing flushes the buffered JSON into outputStream and then closes that stream as well.
        sink.close();
    }
}
