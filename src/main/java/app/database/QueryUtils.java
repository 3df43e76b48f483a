/*
 * Wraps two Android SQL helpers with null checks: buildQuery forwards to
 * SQLiteQueryBuilder.buildQueryString, buildQuery$default fills omitted arguments from a bitmask,
 * and concatenateWhere joins two selection clauses through DatabaseUtilsCompat.
 */
package app.database;

import android.database.sqlite.SQLiteQueryBuilder;

import androidx.core.database.DatabaseUtilsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class QueryUtils {
    public static final String buildQuery(boolean distinct, String tables, String[] columns, String 
    		selection, String groupBy, String having, String orderBy, String limit) {
        // Throws if tables is null; every other argument may be null and is passed on as given.
        Intrinsics.checkParameterIsNotNull(tables, "tables");
        String query = SQLiteQueryBuilder.buildQueryString(distinct, tables, columns, selection, groupBy, having, orderBy, limit);
        Intrinsics.checkExpressionValueIsNotNull(query, "SQLiteQueryBuilder.build\u2026, having, orderBy, limit)");
        return query;
    }

    public static String buildQuery$default(boolean distinct, String tables, String[] columns, String selection, String groupBy, String having, String orderBy, String limit, int mask, Object unused) {
        // Each set bit replaces one argument: bit 1 makes distinct false, and bits 4 to 128 null
        // out columns through limit. Bit 2 is not read, so tables always passes through. For
        // example, mask 192 drops only orderBy and limit.
        if ((mask & 1) != 0) {
            distinct = false;
        }
        return buildQuery(distinct, tables, (mask & 4) != 0 ? null : columns, (mask & 8) != 0 ? null : selection, (mask & 16) != 0 ? null : groupBy, (mask & 32) != 0 ? null : having, (mask & 64) != 0 ? null : orderBy, (mask & 128) != 0 ? null : limit);
    }

    public static final String concatenateWhere(String a, String b) {
        String concatenateWhere = DatabaseUtilsCompat.concatenateWhere(a, b);
        Intrinsics.checkExpressionValueIsNotNull(concatenateWhere, "DatabaseUtilsCompat.concatenateWhere(a, b)");
        return concatenateWhere;
    }
}
