/*
 * Dagger factory for Foscam89PushToTalk that defers to NativeModule.providePushToTalk, which
 * returns Foscam89PushToTalk.getInstance() instead of constructing one.
 */
package app.di;

import com.welvarel.owlrnative.Foscam89PushToTalk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushToTalkFactory implements Factory<Foscam89PushToTalk> {
  private final NativeModule module;

  public PushToTalkFactory(NativeModule module) {
    this.module = module;
  }

  @Override
  public Foscam89PushToTalk get() {
    return providePushToTalk(module);
  }

  public static PushToTalkFactory create(NativeModule module) {
    return new PushToTalkFactory(module);
  }

  /**
   * Reads the module again on each get(); a null instance makes checkNotNull throw
   * NullPointerException with the message shown.
   */
  public static Foscam89PushToTalk providePushToTalk(NativeModule instance) {
    return Preconditions.checkNotNull(instance.providePushToTalk(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
