/*
 * Integer resource id constants, to pass to resource lookups; each constant is a fixed id and says
 * nothing about the resource's content.
 */
package app.res;

public final class StandaloneResourceIds {
    public static final int image_share_filepaths = 2131951616;
    public static final int remote_config = 2131951617;
    public static final int standalone_badge = 2131951618;
    public static final int standalone_badge_gravity_bottom_end = 2131951619;
    public static final int standalone_badge_gravity_bottom_start = 2131951620;
    public static final int standalone_badge_gravity_top_start = 2131951621;
}
