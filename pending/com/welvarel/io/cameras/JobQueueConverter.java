package com.welvarel.io.cameras;

import java.io.OutputStream;

/**
 * Converter which uses Moshi to serializable objects
 */
public class JobQueueConverter<T> implements b.i.b.b_2.a_2<T> {

    private final com.squareup.moshi.JsonAdapter<T> adapter;

    public JobQueueConverter(com.squareup.moshi.Moshi moshi, Class<T> clazz) {
        adapter = moshi.adapter(clazz);
    }

    @Override
    public T a(byte[] bytes) {
        try {
            h.h_2 content = h.h_2.a(bytes);
            return adapter.a(content.u());
        } catch(Exception e) {
            k.a.a_2.b(e, "Failed to convert Job Queue");
            return null;
        }
    }

    @Override
    public void a(T t, OutputStream outputStream) {
        // The sink is buffered, and closing it writes out the buffered bytes; if the adapter
        // throws, the sink is never closed.
        h.f_2 sink = h.o.a(h.o.a(outputStream));
        adapter.a(sink, t);
        sink.close();
    }
}
