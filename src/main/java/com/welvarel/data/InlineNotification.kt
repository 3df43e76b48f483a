/*
 * Decides whether a remotely described notification should be displayed, with every condition kept
 * as text. shouldShow rejects dismissed keys first, then ANDs the enabled flag, the date window
 * and the flavor, version, geography and platform filters. For each filter, an empty value or '*'
 * lets the notification through.
 */
package com.welvarel.data

import app.res.DateParser
import java.util.Calendar

data class InlineNotification (
    override var key :String = "",
    val title: String = "",
    val message: String = "",
    val media: String = "",
    val positiveButtonTitle: String = "",
    val positiveButtonAction: String = "",
    val neutralButtonTitle: String = "",
    val neutralButtonAction: String = "",
    val negativeButtonTitle: String = "",
    val negativeButtonAction: String = "",
    val removable: String = "",
    val geography:String = "",
    val fromDate: String = "",
    val toDate: String = "",
    val enabled: String = "",
    val platform: String? = null,
    val version: String? = null,
    val flavor: String? = null
) : HasKey {
    /**
     * Parsed lazily on first access, so repeated shouldShow calls reuse the same parsed dates.
     */
    val fromCalendar by lazy { DateParser.parse(fromDate) }
    val toCalendar by lazy { DateParser.parse(toDate) }

    fun shouldShow(now: Calendar, dismissedMessageIds: List<String> = emptyList()): Boolean {
        if (dismissedMessageIds.contains(key)) {
            return false
        }

        // after and before are strict, so a time exactly on either boundary hides the
        // notification.
        var show = enabled.equals("true", ignoreCase = true)
            .and(now.after(fromCalendar))
            .and(now.before(toCalendar))

        // Passes when the build flavor appears anywhere in flavor, e.g. flavor "prodbeta" with
        // build flavor "prod", or when either value is blank.
        show = show.and(
            flavor.isNullOrBlank()
                || OwlrConfig.FLAVOR_FLAVOR.isNullOrBlank()
                || flavor.matches(
                        Regex(
                            "(?>.*${OwlrConfig.FLAVOR_FLAVOR}.*)|(?>\\*)|(?>^$)"
                        )
                    )
        )

        // Version patterns use 'x' as a digit wildcard and ',' between alternatives
        val versionMatches = version.isNullOrBlank()
            || version.contains('*')
            || version.replace(".", "\\.")
                    .replace("x", "\\d+")
                    .replace(",", "|")
                    .toRegex()
                    .let {
                        // For example, "2.x,3.1" becomes 2\.\d+|3\.1, which matches a whole
                        // version name of "2.14" or "3.1".
                        OwlrConfig.VERSION_NAME.matches(it)
                    }

        show = show.and(versionMatches)

        show = show.and(geography.matchesGeography())

        // A null platform passes; otherwise it must contain "android".
        show = show.and(
            platform
                ?.matches(Regex("(?>\\*)|(?>.*android.*)|(?>^$)"))
                ?: true
        )

        return show
    }
}

/**
 * Compares with the configured locale's country, ignoring case, so "us" matches "US".
 */
private fun String?.matchesGeography(country: String = OwlrConfig.LOCALE.country): Boolean {
    if (isNullOrBlank() || contains('*')) return true
    return equals(country, ignoreCase = true)
}
