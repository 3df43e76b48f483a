// Stand-in for Fabric: Kit, the base of what Fabric.with(context, kits...) starts (here Crashlytics).
package io.fabric.sdk.android;

/**
 * Empty here, unlike Fabric's Kit, which declares abstract getVersion and getIdentifier.
 */
public abstract class Kit {
}
