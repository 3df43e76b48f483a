// Stand-in for Firebase Realtime Database: @IgnoreExtraProperties, on a class whose instances are read
// from the database, keeps stored keys that have no matching property from being reported.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
