/*
 * Holds the SQL for the discovered camera table as constants. CREATE_TABLE makes the current table
 * on a new database, and IF NOT EXISTS makes it do nothing where the table already exists. Four
 * statements move a version 11 table to the version 12 layout by renaming, recreating, copying and
 * dropping. They must run in their numbered order: the copy reads the renamed table and the drop
 * removes it. Both classes have private constructors, so only their constants are used.
 */
package com.welvarel.data;

/**
 * Table definitions of the app database that DatabaseSchema registers (the other tables are
 * written out in DatabaseSchema itself).
 */
public final class OwlrContract {

  /**
   * The private constructor leaves the class as a namespace for the nested table class only.
   */
  private OwlrContract() {
  }

  /**
   * Table discovered_camera: one row per camera found on a network or added by hand; the columns
   * are those that DiscoveredCamera reads and writes.
   */
  public static final class DiscoveredCamera {

    /**
     * The statements below write the table name out as literal text instead of using this
     * constant, so renaming the table means editing every string.
     */
    public static final String TABLE_NAME = "discovered_camera";

    /**
     * The table as it is now, for a new database. camera_id and owlr_camera_id are unique: the
     * notification table refers to owlr_camera_id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS discovered_camera ( "
        + "_id INTEGER PRIMARY KEY, "
        + "camera_id TEXT NOT NULL UNIQUE, "
        + "camera_manufacturer TEXT NOT NULL, "
        + "camera_model TEXT NOT NULL, "
        + "camera_version TEXT, "
        + "camera_ip_address TEXT NOT NULL, "
        + "camera_ip_address_external TEXT, "
        + "camera_has_static_ip BOOLEAN NOT NULL DEFAULT 0, "
        + "subnet_mask TEXT, "
        + "gateway_id TEXT, "
        + "gateway_mac TEXT, "
        + "dns TEXT, "
        + "system_version TEXT, "
        + "firmware_version TEXT, "
        + "firmware_upgrade BOOLEAN NOT NULL DEFAULT 0, "
        + "port TEXT NOT NULL, "
        + "port_external TEXT, "
        + "port_media TEXT, "
        + "port_media_external TEXT, "
        + "port_https TEXT, "
        + "port_https_external TEXT, "
        + "https_cert_sha TEXT, "
        + "port_rtsp TEXT, "
        + "port_rtsp_external TEXT, "
        + "port_new TEXT, "
        + "port_https_new TEXT, "
        + "port_rtsp_new TEXT, "
        + "admin_url TEXT, "
        + "network_bssid TEXT, "
        + "name TEXT, "
        + "location TEXT, "
        + "camera_username TEXT, "
        + "camera_password TEXT, "
        + "camera_snapshot_uri TEXT, "
        + "is_upnp_enabled BOOLEAN NOT NULL DEFAULT 0, "
        + "is_audio_enabled BOOLEAN NOT NULL DEFAULT 0, "
        + "app_version_name TEXT, "
        + "app_version_code INTEGER, "
        + "camera_mirrored BOOLEAN NOT NULL DEFAULT 0, "
        + "camera_flipped BOOLEAN NOT NULL DEFAULT 0, "
        + "state TEXT NOT NULL DEFAULT 'ADDED', "
        + "type TEXT NOT NULL DEFAULT 'AUTOMATIC', "
        + "owlr_camera_id INTEGER UNIQUE, "
        + "device_smtp TEXT, "
        + "motion_detection_state TEXT NOT NULL DEFAULT 'UNKNOWN', "
        + "motion_detection_sensitivity TEXT, "
        + "user_order INTEGER NOT NULL DEFAULT 0, "
        + "created_at DATETIME DEFAULT CURRENT_TIMESTAMP )";

    /**
     * The columns that version 11 had and version 12 keeps (is_manual_setup and
     * is_manual_setup_finished are dropped; type and state tell a camera added by hand).
     */
    private static final String V11_COLUMNS = "_id, camera_id, camera_manufacturer, camera_model, "
        + "camera_version, camera_ip_address, camera_ip_address_external, camera_has_static_ip, "
        + "subnet_mask, gateway_id, gateway_mac, dns, system_version, firmware_version, port, "
        + "port_external, port_media, port_media_external, port_https, port_rtsp, "
        + "port_rtsp_external, port_new, port_rtsp_new, admin_url, network_bssid, name, location, "
        + "camera_username, camera_password, camera_snapshot_uri, is_upnp_enabled, "
        + "is_audio_enabled, app_version_name, app_version_code, camera_mirrored, camera_flipped, "
        + "state, type, created_at";

    /**
     * Version 12 rebuilds the table (SQLite cannot drop columns or add constraints in place): the
     * old table is set aside, the new one made, the rows copied; version 13 drops the old table.
     */
    public static final String MIGRATE_V11_PATCH1 =
        "ALTER TABLE discovered_camera RENAME TO discovered_camera_v11";

    /**
     * Relies on PATCH1 having renamed the old table: if discovered_camera were still present, IF
     * NOT EXISTS would skip the creation and the old layout would stay. Unlike CREATE_TABLE, this
     * layout has no firmware_upgrade, port_https_external, https_cert_sha, port_https_new,
     * owlr_camera_id, device_smtp, motion_detection_sensitivity or user_order column.
     */
    public static final String MIGRATE_V11_PATCH2 = "CREATE TABLE IF NOT EXISTS discovered_camera ( "
        + "_id INTEGER PRIMARY KEY, "
        + "camera_id TEXT NOT NULL UNIQUE, "
        + "camera_manufacturer TEXT NOT NULL, "
        + "camera_model TEXT NOT NULL, "
        + "camera_version TEXT, "
        + "camera_ip_address TEXT NOT NULL, "
        + "camera_ip_address_external TEXT, "
        + "camera_has_static_ip BOOLEAN NOT NULL DEFAULT 0, "
        + "subnet_mask TEXT, "
        + "gateway_id TEXT, "
        + "gateway_mac TEXT, "
        + "dns TEXT, "
        + "system_version TEXT, "
        + "firmware_version TEXT, "
        + "port TEXT NOT NULL, "
        + "port_external TEXT, "
        + "port_media TEXT, "
        + "port_media_external TEXT, "
        + "port_https TEXT, "
        + "port_rtsp TEXT, "
        + "port_rtsp_external TEXT, "
        + "port_new TEXT, "
        + "port_rtsp_new TEXT, "
        + "admin_url TEXT, "
        + "network_bssid TEXT, "
        + "name TEXT, "
        + "location TEXT, "
        + "camera_username TEXT, "
        + "camera_password TEXT, "
        + "camera_snapshot_uri TEXT, "
        + "is_upnp_enabled BOOLEAN NOT NULL DEFAULT 0, "
        + "is_audio_enabled BOOLEAN NOT NULL DEFAULT 0, "
        + "app_version_name TEXT, "
        + "app_version_code INTEGER, "
        + "camera_mirrored BOOLEAN NOT NULL DEFAULT 0, "
        + "camera_flipped BOOLEAN NOT NULL DEFAULT 0, "
        + "state TEXT NOT NULL DEFAULT 'ADDED', "
        + "type TEXT NOT NULL DEFAULT 'AUTOMATIC', "
        + "motion_detection_state TEXT NOT NULL DEFAULT 'UNKNOWN', "
        + "created_at DATETIME DEFAULT CURRENT_TIMESTAMP )";

    /**
     * The same column list names both sides, so the columns line up by name and order, and _id is
     * copied, which keeps the row ids. motion_detection_state is in the new table but not in the
     * list, so every copied row takes its default 'UNKNOWN'. If an old row breaks a NOT NULL or
     * UNIQUE rule of the new table, for example two rows with the same camera_id, SQLite aborts
     * the insert.
     */
    public static final String MIGRATE_V11_PATCH3 = "INSERT INTO discovered_camera ( " + V11_COLUMNS
        + " ) SELECT " + V11_COLUMNS + " FROM discovered_camera_v11";

    /**
     * IF EXISTS lets this run without error when there is no discovered_camera_v11, as on a
     * database made new with CREATE_TABLE.
     */
    public static final String MIGRATE_V12_PATCH4 = "DROP TABLE IF EXISTS discovered_camera_v11";

    /**
     * Constants only.
     */
    private DiscoveredCamera() {
    }
  }
}
