/*
 * Stateless shared factory: every get builds a new ChannelTabFragments, so any reuse comes from
 * the caller wrapping it, as the home component does with DoubleCheck.
 */
package app.home.activity;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ChannelTabFragmentsFactory implements Factory<ChannelTabFragments> {

  private static final ChannelTabFragmentsFactory INSTANCE = new ChannelTabFragmentsFactory();

  @Override
  public ChannelTabFragments get() {
    return new ChannelTabFragments();
  }

  public static ChannelTabFragmentsFactory getInstance() {
    return INSTANCE;
  }
}
