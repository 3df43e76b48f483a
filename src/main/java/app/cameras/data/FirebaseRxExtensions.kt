/*
 * Lets Kotlin code call FirebaseRxKt's single and observe as extensions on any Query. Each one
 * passes the query itself as the first argument, together with the target Type.
 */
@file:JvmName("FirebaseRxExtensionsKt")

package app.cameras.data

import com.google.firebase.database.Query
import rx.Observable
import rx.Single
import java.lang.reflect.Type

/**
 * The Kotlin (extension) form of FirebaseRxKt's single and observe, for Kotlin callers that read a
 * query as `query.single<T>(type)` / `query.observe<T>(type)`. A DatabaseReference is a Query too.
 */
fun <T> Query.single(type: Type): Single<T> = FirebaseRxKt.single(this, type)

fun <T> Query.observe(type: Type): Observable<T> = FirebaseRxKt.observe(this, type)
