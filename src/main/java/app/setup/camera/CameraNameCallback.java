/*
 * Fills the name field of the given CameraNameFragment from a discovered camera. It prefers the
 * camera's own name and falls back to its model when the name is null or blank.
 */
package app.setup.camera;

import android.widget.EditText;

import com.welvarel.data.DiscoveredCamera;

import kotlin.text.StringsKt;
import rx.functions.Action1;

public final class CameraNameCallback implements Action1<DiscoveredCamera> {
    final CameraNameFragment presenter;

    public CameraNameCallback(CameraNameFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(DiscoveredCamera camera) {
        String name = camera.getName();
        // Whitespace counts as missing: a name of "  " with model "X" puts "X" in the field.
        boolean hasName = name != null && !StringsKt.isBlank(name);
        EditText editText;
        if (hasName) {
            editText = this.presenter.getNameEditText();
            editText.setText(camera.getName());
            return;
        }
        editText = this.presenter.getNameEditText();
        editText.setText(camera.getCameraModel());
    }
}
