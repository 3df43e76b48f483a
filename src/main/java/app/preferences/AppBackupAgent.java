package app.preferences;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;

import app.config.BaseApplication;

/**
 * Backup agent; requestBackup tells the backup manager that the backed up data has changed.
 */
public class AppBackupAgent extends BackupAgentHelper {

    private static BackupManager backupManager;

    /**
     * Backs up the app's preferences file.
     */
    @Override
    public void onCreate() {
        addHelper("preferences", new SharedPreferencesBackupHelper(this, OwlrPreferences.getPreferencesName()));
    }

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
