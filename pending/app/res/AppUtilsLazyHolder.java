package app.res;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the value for the lazy shared instance; it runs once, on first access.
 */
final class AppUtilsLazyHolder extends Lambda<j.j_2.a_2> implements Function0<j.j_2.a_2> {
    public static final AppUtilsLazyHolder instance = new AppUtilsLazyHolder();

    @Override
    public final j.j_2.a_2 invoke() {
        return j.p.c.a_2.b().a();
    }

    AppUtilsLazyHolder() {
        super(0);
    }
}
