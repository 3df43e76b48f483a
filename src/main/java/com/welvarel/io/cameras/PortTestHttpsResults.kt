/*
 * Gives PortTestHttpsResult component operators for Kotlin destructuring; Java sees them as static
 * methods of PortTestHttpsResults.
 */
@file:JvmName("PortTestHttpsResults")
package com.welvarel.io.cameras

/** Destructuring of the Java result class: (httpsPort, httpsCertSha). */
operator fun PortTestHttpsResult.component1(): String? = httpsPort

operator fun PortTestHttpsResult.component2(): String? = httpsCertSha
