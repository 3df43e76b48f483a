/*
 * Rx function that parses a script's commands JSON into a list of CameraCommand with the app's
 * shared Moshi instance, logging the raw text at verbose level first.
 */
package com.welvarel.io.cameras;

import app.res.AppUtils;
import com.welvarel.data.CameraCommand;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;
import rx.functions.Func1;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

final class CommandsParser<T, R> implements Func1 {
    public static final CommandsParser INSTANCE;

    public final List<CameraCommand> call(String it) {
        timber.log.Timber.v("Commands: %s", it);
        ParameterizedType type = Types.newParameterizedType(List.class, new Type[]{CameraCommand.class});
        JsonAdapter adapter = AppUtils.getSettings().getMoshi().adapter(type);
        // fromJson throws a checked IOException, so Exceptions.propagate rethrows it unchecked and
        // Rx delivers it as onError on the command stream.
        try { return (List) adapter.fromJson(it); } catch (java.io.IOException e) { throw rx.exceptions.Exceptions.propagate(e); }
    }

    @Override
    public Object call(Object value) {
        String commands = (String) value;
        return this.call(commands);
    }

    CommandsParser() {
    }

    static {
        CommandsParser parser = new CommandsParser();
        INSTANCE = parser;
    }
}
