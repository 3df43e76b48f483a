/*
 * Rx function that maps a found camera script to its commands string, the JSON text that
 * CommandsParser later turns into a command list; the finder uses the single shared INSTANCE.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraScript;
import rx.functions.Func1;

final class CommandsExtractor<T, R> implements Func1 {
    public static final CommandsExtractor INSTANCE;

    public final String call(CameraScript it) {
        return it.getCommands();
    }

    @Override
    public Object call(Object value) {
        CameraScript script = (CameraScript) value;
        return this.call(script);
    }

    CommandsExtractor() {
    }

    static {
        CommandsExtractor extractor = new CommandsExtractor();
        INSTANCE = extractor;
    }
}
