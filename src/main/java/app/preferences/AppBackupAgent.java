package app.preferences;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;

import app.config.BaseApplication;

/**
 * Backup agent; requestBackup tells the backup manager that the backed up data has changed.
 */
public class AppBackupAgent extends BackupAgentHelper {

    private static BackupManager backupManager;

    /**
     * The BackupManager is created lazily on the first call from the application instance and
     * reused afterwards; this check is not synchronized.
     */
    public static void requestBackup() {
        if (backupManager == null) {
            backupManager = new BackupManager(BaseApplication.Companion.getInstance());
        }

        backupManager.dataChanged();
    }
}
