/*
 * Exposes four concrete script players as CameraScriptPlayer; each method returns its argument
 * unchanged, and a matching factory such as ScriptedPlayerFactory supplies that argument.
 */
package app.di;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.DefaultCameraScriptPlayer;
import com.welvarel.io.cameras.FallbackCameraScriptPlayer;
import com.welvarel.io.cameras.FallbackScriptPlayer;
import com.welvarel.io.cameras.ScriptedCameraPlayer;

public class CameraPlayerModule {
    /**
     * Returns the same instance, only widened to the interface type.
     */
    CameraScriptPlayer provideScriptedPlayer(ScriptedCameraPlayer player) {
        return player;
    }

    CameraScriptPlayer provideDefaultPlayer(DefaultCameraScriptPlayer player) {
        return player;
    }

    CameraScriptPlayer provideFallbackPlayer(FallbackScriptPlayer player) {
        return player;
    }

    CameraScriptPlayer provideFallbackCameraPlayer(FallbackCameraScriptPlayer player) {
        return player;
    }
}
