/*
 * Assigns the router straight into EntryActivity's public controller field.
 */
package com.welvarel.ui.activities.entry;

import dagger.MembersInjector;

public final class EntryActivityInjector {
  public static void injectRouter(EntryActivity instance, DeepLinkRouter router) {
    instance.controller = router;
  }
}
