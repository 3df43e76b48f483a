/*
 * Receives an activity result and returns true once it has handled it, which ends dispatch.
 */
package app.home.result;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
