/*
 * Hands the injected controller to ChannelFragment by writing its public field directly.
 */
package app.cameras.list;

import dagger.MembersInjector;

public final class ChannelFragmentMembersInjector {


    public static void injectController(ChannelFragment instance,
                                        ChannelController controller) {
        instance.controller = controller;

    }
}
