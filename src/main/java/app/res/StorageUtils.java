/*
 * Returns a named album folder under the shared public Pictures directory, creating the folder if
 * needed.
 */
package app.res;

import android.os.Environment;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class StorageUtils {
    public static final File getAlbumDirectory(String albumName) {
        Intrinsics.checkParameterIsNotNull(albumName, "albumName");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // The non-short-circuit | runs isDirectory even after mkdir succeeds. An existing folder
        // makes mkdir false but isDirectory true. A regular file with that name, or a missing
        // parent, since mkdir creates only the last level, ends in the exception.
        if (file.mkdir() | file.isDirectory()) {
            return file;
        }
        throw new RuntimeException("Could not create Public directory for " + albumName);
    }
}
