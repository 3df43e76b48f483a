/*
 * Keeps a set of registered table names and turns it into SQL. getCreateStatements joins each
 * table's create statements, and getMigrations joins each table's statements for one target
 * version. One shared instance is reached through Companion.getInstance, which reads a Kotlin Lazy
 * built by DatabaseSchemaLazyInit, so the set is created on first access and then shared by every
 * caller. Tables must be registered with registerTable before either list is built, since both
 * walk only the registered names. Each migration list holds only the statements added at exactly
 * that version, so moving across several versions takes one getMigrations call per version, in
 * ascending order.
 */
package app.camera.db.schema;

import com.welvarel.data.OwlrContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registry of database tables. Builds the create statements of the registered tables and the
 * statements that migrate them to a given database version.
 */
public final class DatabaseSchema {
   /**
    * Holds getInstance; it is built with a null marker only to reach its private constructor.
    */
   public static final Companion Companion = new Companion(null);
   /**
    * The schema is created once, on the first getValue call, by DatabaseSchemaLazyInit.INSTANCE;
    * reading this field alone creates nothing.
    */
   private static final Lazy lazyInstance = LazyKt.lazy(DatabaseSchemaLazyInit.INSTANCE);

   /**
    * Registered names with no duplicates; the order in which statements are emitted follows the
    * set's iteration order, which need not match the order of registration.
    */
   private final androidx.collection.ArraySet<String> tableNames = new androidx.collection.ArraySet<>(8);

   private DatabaseSchema() {
   }

   /**
    * This is the only way to reach the private constructor; the marker is ignored, and
    * DatabaseSchemaLazyInit passes null.
    */
   public DatabaseSchema(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Hands the Lazy holder to Companion.getInstance, which calls getValue on it.
    */
   public static final Lazy getLazyInstance() {
      return lazyInstance;
   }

   /**
    * Joins createTableStatements for each registered name, in set iteration order; with nothing
    * registered the list is empty.
    */
   public final List<String> getCreateStatements() {
      Collection statements = new ArrayList<>();
      Iterator iterator = this.tableNames.iterator();

      while (iterator.hasNext()) {
         String it = (String) iterator.next();
         // Throws if the set yields a null name, before any statement for that entry is added.
         Intrinsics.checkExpressionValueIsNotNull(it, "it");
         CollectionsKt.addAll(statements, (Iterable) this.createTableStatements(it));
      }

      return (List) statements;
   }

   /**
    * Returns the statements that create one table in its newest form; names without a case here,
    * such as public_channel, yield an empty list.
    */
   private final List<String> createTableStatements(String table) {
      switch (table) {
      case "discovered_camera":
         return CollectionsKt.listOf(OwlrContract.DiscoveredCamera.CREATE_TABLE);
      case "camera_script":
         // The UNIQUE constraint allows only one row per action for each combination of version,
         // model and manufacturer.
         return CollectionsKt.listOf("CREATE TABLE IF NOT EXISTS camera_script ( _id INTEGER PRIMARY KEY, action TEXT, action_description TEXT, commands TEXT, version TEXT, manufacturer TEXT, model TEXT, created_at DATETIME DEFAULT CURRENT_TIMESTAMP, UNIQUE( action, version, model, manufacturer ) )");
      case "camera_feature":
         // script_version is already part of this create statement; it is the same column that the
         // version 8 migration adds to older tables.
         return CollectionsKt.listOf("CREATE TABLE IF NOT EXISTS camera_feature ( _id INTEGER PRIMARY KEY, key TEXT, value TEXT, version TEXT, manufacturer TEXT, model TEXT, script_version INTEGER NOT NULL DEFAULT 1, created_at DATETIME DEFAULT CURRENT_TIMESTAMP, UNIQUE( key, version, model, manufacturer ) )");
      case "notification":
         // The two statements must run in this order: the create leaves out mute_from and the
         // ALTER then adds it, the same pair that migrations 13 and 15 apply.
         return CollectionsKt.listOf(new String[]{"CREATE TABLE IF NOT EXISTS notification ( _id INTEGER PRIMARY KEY, owlr_camera_id INTEGER NOT NULL, enabled BOOLEAN NOT NULL DEFAULT 0, recipient TEXT, mute_until DATETIME, type TEXT, FOREIGN KEY(owlr_camera_id) REFERENCES discovered_camera(owlr_camera_id) ON DELETE CASCADE );", "ALTER TABLE notification ADD COLUMN mute_from DATETIME"});
      default:
         break;
      }

      return CollectionsKt.emptyList();
   }

   /**
    * Registering a name a second time has no effect. A name only produces SQL if the switch
    * statements have a case for it.
    */
   public final void registerTable(String tableName) {
      Intrinsics.checkParameterIsNotNull(tableName, "tableName");
      if (this.tableNames.contains(tableName)) {
         return;
      }
      this.tableNames.add(tableName);
   }

   // Collects, for every registered table, the statements that bring it to the given version.
   private final List<String> buildMigrations(int newVersion) {
      Collection statements = new ArrayList<>();
      Iterator iterator = this.tableNames.iterator();

      while (iterator.hasNext()) {
         String table = (String) iterator.next();
         List tableStatements;
         // A null entry adds nothing and does not reach the string switch.
         if (table != null) {
            switch (table) {
            case "discovered_camera":
               // Each case adds only the columns introduced at exactly that version; versions 8,
               // 15 and 18, and any version below 3 or above 19, change nothing here. For example,
               // moving from 12 to 14 takes getMigrations(13) and then getMigrations(14): the
               // first gives the id and smtp columns, the index and a patch, and the second gives
               // the sensitivity column.
               switch (newVersion) {
               case 3:
                  tableStatements = CollectionsKt.listOf(new String[]{"ALTER TABLE discovered_camera ADD COLUMN app_version_name TEXT", "ALTER TABLE discovered_camera ADD COLUMN app_version_code INTEGER"});
                  break;
               case 4:
                  tableStatements = CollectionsKt.listOf(new String[]{"ALTER TABLE discovered_camera ADD COLUMN port_rtsp_external TEXT", "ALTER TABLE discovered_camera ADD COLUMN port_new TEXT"});
                  break;
               case 5:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN port_rtsp_new TEXT");
                  break;
               case 6:
                  tableStatements = CollectionsKt.listOf(new String[]{"ALTER TABLE discovered_camera ADD COLUMN is_manual_setup BOOLEAN NOT NULL DEFAULT 0", "ALTER TABLE discovered_camera ADD COLUMN is_manual_setup_finished BOOLEAN NOT NULL DEFAULT 0"});
                  break;
               case 7:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN is_audio_enabled BOOLEAN NOT NULL DEFAULT 0");
                  break;
               case 9:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN gateway_mac TEXT");
                  break;
               case 10:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN camera_has_static_ip BOOLEAN NOT NULL DEFAULT 0");
                  break;
               case 11:
                  tableStatements = CollectionsKt.listOf(new String[]{"ALTER TABLE discovered_camera ADD COLUMN camera_mirrored BOOLEAN NOT NULL DEFAULT 0", "ALTER TABLE discovered_camera ADD COLUMN camera_flipped BOOLEAN NOT NULL DEFAULT 0"});
                  break;
               case 12:
                  // Runs three patches defined in OwlrContract, in list order.
                  tableStatements = CollectionsKt.listOf(new String[]{OwlrContract.DiscoveredCamera.MIGRATE_V11_PATCH1, OwlrContract.DiscoveredCamera.MIGRATE_V11_PATCH2, OwlrContract.DiscoveredCamera.MIGRATE_V11_PATCH3});
                  break;
               case 13:
                  // The unique index has to follow the ADD COLUMN that creates owlr_camera_id. The
                  // notification table created at this same version refers to that column through
                  // its foreign key.
                  tableStatements = CollectionsKt.listOf(new String[]{"ALTER TABLE discovered_camera ADD COLUMN owlr_camera_id INTEGER", "ALTER TABLE discovered_camera ADD COLUMN device_smtp TEXT", "CREATE UNIQUE INDEX owlr_camera_id_idx ON discovered_camera(owlr_camera_id)", OwlrContract.DiscoveredCamera.MIGRATE_V12_PATCH4});
                  break;
               case 14:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN motion_detection_sensitivity TEXT");
                  break;
               case 16:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN firmware_upgrade BOOLEAN NOT NULL DEFAULT 0");
                  break;
               case 17:
                  tableStatements = CollectionsKt.listOf(new String[]{"ALTER TABLE discovered_camera ADD COLUMN port_https_external TEXT", "ALTER TABLE discovered_camera ADD COLUMN port_https_new TEXT", "ALTER TABLE discovered_camera ADD COLUMN https_cert_sha TEXT"});
                  break;
               case 19:
                  tableStatements = CollectionsKt.listOf("ALTER TABLE discovered_camera ADD COLUMN user_order INTEGER NOT NULL DEFAULT 0");
                  break;
               default:
                  tableStatements = CollectionsKt.emptyList();
                  break;
               }
               break;
            // public_channel, public_camera_channel and public_camera have no create statement;
            // their only migration drops them at version 18, and IF EXISTS lets the drop succeed
            // when the table is already gone.
            case "public_channel":
               if (newVersion == 18) {
                  tableStatements = CollectionsKt.listOf("DROP TABLE IF EXISTS public_channel");
               } else {
                  tableStatements = CollectionsKt.emptyList();
               }
               break;
            case "camera_feature":
               // Brings older camera_feature tables up to the column set in the current create
               // statement.
               if (newVersion == 8) {
                  tableStatements = CollectionsKt.listOf("ALTER TABLE camera_feature ADD COLUMN script_version INTEGER NOT NULL DEFAULT 1");
               } else {
                  tableStatements = CollectionsKt.emptyList();
               }
               break;
            case "public_camera_channel":
               if (newVersion == 18) {
                  tableStatements = CollectionsKt.listOf("DROP TABLE IF EXISTS public_camera_channel");
               } else {
                  tableStatements = CollectionsKt.emptyList();
               }
               break;
            case "notification":
               // Version 13 creates the table without mute_from and version 15 adds it; together
               // they give the same result as createTableStatements.
               if (newVersion == 13) {
                  tableStatements = CollectionsKt.listOf("CREATE TABLE IF NOT EXISTS notification ( _id INTEGER PRIMARY KEY, owlr_camera_id INTEGER NOT NULL, enabled BOOLEAN NOT NULL DEFAULT 0, recipient TEXT, mute_until DATETIME, type TEXT, FOREIGN KEY(owlr_camera_id) REFERENCES discovered_camera(owlr_camera_id) ON DELETE CASCADE );");
               } else if (newVersion == 15) {
                  tableStatements = CollectionsKt.listOf("ALTER TABLE notification ADD COLUMN mute_from DATETIME");
               } else {
                  tableStatements = CollectionsKt.emptyList();
               }
               break;
            case "public_camera":
               if (newVersion == 18) {
                  tableStatements = CollectionsKt.listOf("DROP TABLE IF EXISTS public_camera");
               } else {
                  tableStatements = CollectionsKt.emptyList();
               }
               break;
            default:
               tableStatements = CollectionsKt.emptyList();
               break;
            }
         } else {
            tableStatements = CollectionsKt.emptyList();
         }

         // Statements are appended table by table, so all of one table's steps for this version
         // stay together.
         CollectionsKt.addAll(statements, (Iterable) tableStatements);
      }

      return (List) statements;
   }

   /**
    * Returns a new list on each call; it is empty when no registered table changes at newVersion.
    */
   public final List<String> getMigrations(int newVersion) {
      List<String> migrations = this.buildMigrations(newVersion);
      return migrations;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns the one shared schema and creates it on the first call.
       */
      public final DatabaseSchema getInstance() {
         Lazy lazy = DatabaseSchema.getLazyInstance();
         return (DatabaseSchema) lazy.getValue();
      }
   }
}
