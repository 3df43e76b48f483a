/*
 * Five provider identifiers; an underscore makes _3322 a legal name.
 */
package com.welvarel.data;

public enum ProviderIdentifier {

    NOIP, DYDNS, _3322, AMCREST, ORAY
}
