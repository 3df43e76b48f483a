// Stand-in for Firebase Realtime Database: @Exclude, marks a getter, setter or field that is neither
// written to nor read from the database when values are mapped to and from the app's classes.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
