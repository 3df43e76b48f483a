/*
 * Supplies the initializer that the Lazy in DatabaseSchema runs once, building the shared schema
 * through its marker constructor.
 */
package app.camera.db.schema;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseSchemaLazyInit extends Lambda<DatabaseSchema> implements Function0<DatabaseSchema> {
   public static final DatabaseSchemaLazyInit INSTANCE = new DatabaseSchemaLazyInit();

   @Override
   public final DatabaseSchema invoke() {
      return new DatabaseSchema(null);
   }

   DatabaseSchemaLazyInit() {
      super(0);
   }
}
