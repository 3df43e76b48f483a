/*
 * Creates and upgrades the app's SQLite schema from the statement lists in DatabaseSchema, turning
 * on foreign keys for each connection.
 */
package app.camera.db.schema;

import android.app.Application;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper {
  private final DatabaseSchema migrations = DatabaseSchema.Companion.getInstance();

  @Override
  public void onConfigure(SQLiteDatabase database) {
    super.onConfigure(database);
    // onConfigure runs before onCreate and onUpgrade, so the setting is already on while the
    // create and migration statements run.
    database.setForeignKeyConstraintsEnabled(true);
  }

  public DatabaseHelper(Application application, String name, DatabaseErrorHandler errorHandler) {
    // 19 is the schema version, so a stored version lower than 19 triggers onUpgrade.
    super(application, name, null, 19, errorHandler);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // A fresh database gets only the create statements; no migration list runs on it.
    for (String statement : migrations.getCreateStatements()) {
      database.execSQL(statement);
    }
  }

  // Applies the migration statements of every version step in order.
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // For example, going from 17 to 19 runs getMigrations(18) and then getMigrations(19). A
    // version whose list is empty just passes.
    while (oldVersion < newVersion) {
      int nextVersion = oldVersion + 1;
      Timber.d("Update DB %d to %d", Integer.valueOf(oldVersion), Integer.valueOf(nextVersion));
      List<String> statements = migrations.getMigrations(nextVersion);
      if (!statements.isEmpty()) {
        Iterator<String> it = statements.iterator();
        while (it.hasNext()) {
          database.execSQL((String) it.next());
        }
      }
      oldVersion = nextVersion;
    }
  }
}
