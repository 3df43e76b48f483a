/*
 * Runs before each test's application and always puts SoLoader in test mode. Once a main looper
 * exists from an earlier test, it also clears Firebase's app registry, empties the static instance
 * maps of the database and auth classes, and uses reflection to drop the database tree singleton's
 * root, handler and listener registrations.
 */
package start;

import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric host set-up before each test's application, so that each starts as a new process would: Fresco's
 * native loader in test mode (the host has no native library folder), and no Firebase state (apps, database
 * tree, accounts) left over in static fields from an earlier test.
 */
public class NewProcessState implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    com.facebook.soloader.SoLoader.setInTestMode();
    if (android.os.Looper.getMainLooper() == null) {
      return; // the first test of the run: nothing has used Firebase yet
    }
    FirebaseApp.clearInstancesForTest();
    try {
      ((Map<?, ?>) staticField("com.google.firebase.database.FirebaseDatabase", "INSTANCES")).clear();
      ((Map<?, ?>) staticField("com.google.firebase.auth.FirebaseAuth", "INSTANCES")).clear();
      Object tree = staticField("com.google.firebase.database.DataTree", "INSTANCE");
      for (String name : new String[] {"root", "mainHandler"}) {
        field(tree.getClass(), name).set(tree, null);
      }
      ((List<?>) field(tree.getClass(), "registrations").get(tree)).clear();
    } catch (ReflectiveOperationException e) {
      // A class or field that is missing or renamed makes every test's setup fail here, rather
      // than letting state carry over into the next test.
      throw new IllegalStateException(e);
    }
  }

  private static Object staticField(String className, String name) throws ReflectiveOperationException {
    return field(Class.forName(className), name).get(null);
  }

  private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
    Field field = owner.getDeclaredField(name);
    // setAccessible lets the reads and writes reach fields that are not public.
    field.setAccessible(true);
    return field;
  }
}
