/*
 * Injector type for ChannelFragment that also carries the ComponentMarker tag.
 */
package app.cameras.list;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface ChannelComponent extends ComponentMarker, FragmentInjector<ChannelFragment> {
}
