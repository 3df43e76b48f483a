/*
 * Dagger factory for AmcrestTalkClient that calls NativeModule.provideTalkClient, which returns
 * AmcrestTalkClient.Companion.getInstance() rather than building a client.
 */
package app.di;

import com.welvarel.owlrnative.AmcrestTalkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalkClientFactory implements Factory<AmcrestTalkClient> {
  private final NativeModule module;

  public TalkClientFactory(NativeModule module) {
    this.module = module;
  }

  @Override
  public AmcrestTalkClient get() {
    return provideTalkClient(module);
  }

  public static TalkClientFactory create(NativeModule module) {
    return new TalkClientFactory(module);
  }

  /**
   * Runs on every get() with no caching in this class; checkNotNull throws NullPointerException if
   * the client is null.
   */
  public static AmcrestTalkClient provideTalkClient(NativeModule instance) {
    return Preconditions.checkNotNull(instance.provideTalkClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
