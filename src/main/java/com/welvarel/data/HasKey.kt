/*
 * The key is a var, so a reader can set it after it has built the entity from the snapshot's data.
 */
package com.welvarel.data

/**
 * An entity read from the Firebase database, which gets the key of its snapshot.
 */
interface HasKey {
    var key: String
}
