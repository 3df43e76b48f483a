/*
 * Serves the DatabaseManager calls on one BriteDatabase, split into live reads and one-shot
 * writes. query and count come straight from createQuery, so they emit again when the watched
 * table changes through this BriteDatabase. insert, insertAll, update and delete all build on
 * fromCallable, whose source is cold, so every subscription runs the write again in a new
 * transaction. Errors from a write reach the subscriber through onError after the transaction has
 * been closed.
 */
package app.camera.db.schema;

import android.content.ContentValues;

import rx.Scheduler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each write opens a transaction, runs its statement or batch inside it, and hands the result to
 * subscribeOn(scheduler). The work sits inside a Callable, so nothing touches the database when these
 * methods return.
 */
public final class BriteQueries implements DatabaseManager {
  private final com.squareup.sqlbrite.BriteDatabase briteDatabase;
  /**
   * Only the four write methods move onto this scheduler; query and count do not use it.
   */
  private final Scheduler scheduler;

  public BriteQueries(Scheduler scheduler, com.squareup.sqlbrite.BriteDatabase briteDatabase) {
    Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
    Intrinsics.checkParameterIsNotNull(briteDatabase, "briteDatabase");
    this.scheduler = scheduler;
    this.briteDatabase = briteDatabase;
  }

  /**
   * Static accessor through which the anonymous Callables reach the private database field.
   */
  public static final com.squareup.sqlbrite.BriteDatabase getBriteDatabase(BriteQueries briteQueries) {
    return briteQueries.briteDatabase;
  }

  @Override
  public rx.Observable<com.squareup.sqlbrite.SqlBrite.Query> query(boolean throttle, String table, String query, String... args) {
    Intrinsics.checkParameterIsNotNull(table, "table");
    Intrinsics.checkParameterIsNotNull(query, "query");
    Intrinsics.checkParameterIsNotNull(args, "args");
    // args is copied before the call, so later changes to the caller's array do not reach the
    // query; the throttle flag decides whether ThrottleTransformer debounces bursts of
    // re-emissions.
    rx.Observable observable = briteDatabase.createQuery(table, query, Arrays.copyOf(args, args.length))
            .compose(new ThrottleTransformer(throttle));
    Intrinsics.checkExpressionValueIsNotNull(observable, "briteDatabase.createQuer…t.MILLISECONDS) else it }");
    return observable;
  }

  @Override
  public rx.Observable<Long> count(String table) {
    // table is both the watched table and, joined into the SQL text, the counted one; a table name
    // cannot be bound as an argument. count(*) yields one row even for an empty table, so an empty
    // table gives 0 from the cursor rather than from the default.
    Intrinsics.checkParameterIsNotNull(table, "table");
    // LongCursorMapper reads column 0 of the count row, and 0L goes along as the second argument
    // to mapToOneOrDefault(...).
    rx.Observable observable = briteDatabase.createQuery(table, "SELECT count(*) FROM " + table).mapToOneOrDefault(LongCursorMapper.instance,
            Long.valueOf(0L));
    Intrinsics.checkExpressionValueIsNotNull(observable, "briteDatabase.createQuer… cursor.getLong(0) }, 0L)");
    return observable;
  }

  @Override
  public rx.Observable<Integer> delete(final String table, final String where, final String... args) {
    Intrinsics.checkParameterIsNotNull(table, "table");
    Intrinsics.checkParameterIsNotNull(where, "where");
    Intrinsics.checkParameterIsNotNull(args, "args");
    final BriteQueries self = this;
    // Nothing runs until subscription, and subscribing twice deletes twice.
    rx.Observable observable = rx.Observable.fromCallable(new Callable() {
      @Override
      public final Object call() throws IOException {
        // The transaction is opened before the delete, and markSuccessful() is reached only if the delete did
        // not throw.
        com.squareup.sqlbrite.BriteDatabase.Transaction transaction = BriteQueries.getBriteDatabase(BriteQueries.this).newTransaction();
        Integer deleted;
        try {
          Intrinsics.checkExpressionValueIsNotNull(transaction, "it");
          com.squareup.sqlbrite.BriteDatabase database = BriteQueries.getBriteDatabase(self);
          // The result is the number of rows deleted. A where that matches nothing gives 0, which
          // still counts as success and commits.
          deleted = database.delete(table, where, Arrays.copyOf(args, args.length));
          transaction.markSuccessful();
        } catch (Throwable error) {
          try {
            throw error;
          } finally {
            CloseableKt.closeFinally(transaction, error);
          }
        }
        // The success path closes with no error, always after markSuccessful().
        CloseableKt.closeFinally(transaction, null);
        // The boxed value is emitted once through onNext, followed by completion.
        return deleted;
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …}\n            }\n        }");
    // subscribeOn moves the whole callable, including opening the transaction, onto scheduler at
    // subscription time.
    rx.Observable subscribed = observable.subscribeOn(scheduler);
    Intrinsics.checkExpressionValueIsNotNull(subscribed, "newTransaction { briteDa… }.subscribeOn(scheduler)");
    return subscribed;
  }

  @Override
  public rx.Observable<Long> insertAll(final String table, final List<ContentValues> contentValues, final int conflictAlgorithm) {
    Intrinsics.checkParameterIsNotNull(table, "table");
    Intrinsics.checkParameterIsNotNull(contentValues, "contentValues");
    final BriteQueries self = this;
    rx.Observable observable = rx.Observable.fromCallable(new Callable() {
      @Override
      public final Object call() throws IOException {
        com.squareup.sqlbrite.BriteDatabase.Transaction transaction = BriteQueries.getBriteDatabase(BriteQueries.this).newTransaction();
        Long inserted;
        try {
          Intrinsics.checkExpressionValueIsNotNull(transaction, "it");
          // All rows share one transaction, so a throw on any row skips markSuccessful() and ends the batch.
          // For example, 5 rows where 2 return -1 give 3, and an empty list gives 0.
          int size = contentValues.size();
          long successCount = 0L;
          // Counts only the rows whose insert did not return -1.
          for (int i = 0; i < size; i++) {
            // Under CONFLICT_IGNORE a clashing row comes back as -1 rather than throwing, so the
            // loop moves on to the next row.
            successCount += (long) (BriteQueries.getBriteDatabase(self).insert(table, (ContentValues) contentValues.get(i), conflictAlgorithm) != -1L ? 1 : 0);
          }
          inserted = successCount;
          transaction.markSuccessful();
        } catch (Throwable error) {
          try {
            throw error;
          } finally {
            CloseableKt.closeFinally(transaction, error);
          }
        }
        CloseableKt.closeFinally(transaction, null);
        // Only the count is emitted; the row ids of the individual inserts are dropped.
        return inserted;
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …}\n            }\n        }");
    rx.Observable subscribed = observable.subscribeOn(scheduler);
    Intrinsics.checkExpressionValueIsNotNull(subscribed, "newTransaction {\n       … }.subscribeOn(scheduler)");
    return subscribed;
  }

  @Override
  public rx.Observable<Long> insert(final String table, final ContentValues contentValues, final int conflictAlgorithm) {
    Intrinsics.checkParameterIsNotNull(table, "table");
    Intrinsics.checkParameterIsNotNull(contentValues, "contentValues");
    final BriteQueries self = this;
    rx.Observable observable = rx.Observable.fromCallable(new Callable() {
      @Override
      public final Object call() throws IOException {
        com.squareup.sqlbrite.BriteDatabase.Transaction transaction = BriteQueries.getBriteDatabase(BriteQueries.this).newTransaction();
        Long rowId;
        try {
          Intrinsics.checkExpressionValueIsNotNull(transaction, "it");
          // rowId is whatever BriteDatabase.insert returns, so -1, as for a row ignored under
          // CONFLICT_IGNORE, is emitted as a value rather than an error, and the transaction still
          // commits.
          rowId = BriteQueries.getBriteDatabase(self).insert(table, contentValues, conflictAlgorithm);
          transaction.markSuccessful();
        } catch (Throwable error) {
          try {
            throw error;
          } finally {
            CloseableKt.closeFinally(transaction, error);
          }
        }
        CloseableKt.closeFinally(transaction, null);
        return rowId;
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …}\n            }\n        }");
    rx.Observable subscribed = observable.subscribeOn(scheduler);
    Intrinsics.checkExpressionValueIsNotNull(subscribed, "newTransaction { briteDa…  .subscribeOn(scheduler)");
    return subscribed;
  }

  /**
   * Unlike delete, this method does not null-check where. whereArgs is copied before the call, and
   * the emitted value is the number of rows updated.
   */
  @Override
  public rx.Observable<Integer> update(final String table, final ContentValues values, final String where, final String... whereArgs) {
    Intrinsics.checkParameterIsNotNull(table, "table");
    Intrinsics.checkParameterIsNotNull(values, "values");
    Intrinsics.checkParameterIsNotNull(whereArgs, "whereArgs");
    final BriteQueries self = this;
    rx.Observable observable = rx.Observable.fromCallable(new Callable() {
      @Override
      public final Object call() throws IOException {
        com.squareup.sqlbrite.BriteDatabase.Transaction transaction = BriteQueries.getBriteDatabase(BriteQueries.this).newTransaction();
        Integer updated;
        try {
          Intrinsics.checkExpressionValueIsNotNull(transaction, "it");
          com.squareup.sqlbrite.BriteDatabase database = BriteQueries.getBriteDatabase(self);
          updated = database.update(table, values, where, Arrays.copyOf(whereArgs, whereArgs.length));
          transaction.markSuccessful();
        } catch (Throwable error) {
          try {
            throw error;
          } finally {
            CloseableKt.closeFinally(transaction, error);
          }
        }
        CloseableKt.closeFinally(transaction, null);
        return updated;
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …}\n            }\n        }");
    rx.Observable subscribed = observable.subscribeOn(scheduler);
    Intrinsics.checkExpressionValueIsNotNull(subscribed, "newTransaction { briteDa…  .subscribeOn(scheduler)");
    return subscribed;
  }
}
