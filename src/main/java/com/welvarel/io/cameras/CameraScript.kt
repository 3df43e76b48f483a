/*
 * Builds RxJava 1 observables for camera script steps. One performs an HTTP request and checks the
 * response against an expression, and the other emits timed sleep messages. Response checks
 * rewrite the expression with the same CameraUrlParams used for the request.
 */
@file:JvmName("ObservableFactory")
package com.welvarel.io.cameras

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rx.Observable
import timber.log.Timber

/**
 * A null or blank pattern accepts anything. Otherwise a blank result fails, and the rewritten
 * pattern is searched anywhere in the result rather than matched against the whole text.
 */
private fun matchesPattern(params: CameraUrlParams, pattern: String?, result: String?): Boolean {
    if (pattern.isNullOrBlank()) return true
    if (result.isNullOrBlank()) return false

    val mapped = params.rewriteUrl(pattern!!)

    val matched = Regex(mapped).find(result) != null
    Timber.d("Matches: %b, %s", matched, mapped)

    return matched
}

fun playScript(okHttp: OkHttpClient, request: String?, checkExpression: String?, params: CameraUrlParams): Observable<String> {
    return Observable
            .create(CameraRequestObservable(okHttp, params, request) as Observable.OnSubscribe<CameraRequestObservable.ResponseMessageBody>)

            .map { responseBody: CameraRequestObservable.ResponseMessageBody ->
                val statusMessage = responseBody.message
                val body = responseBody.body

                // The body is tried first, then the status message, and a match on either emits
                // the body.
                if(matchesPattern(params, checkExpression, body) ||
                        matchesPattern(params, checkExpression, statusMessage)) {
                    body

                } else {
                    // Thrown inside map, this exception reaches subscribers as onError.
                    throw CameraScriptPlayer.ScriptPlayerException.InvalidResult(checkExpression ?: "")
                }
            }
}

/**
 * Emits "Sleeping for N" at once, then "Slept for N" after N seconds, since concat subscribes the
 * delayed stream only after the first completes. A null argument prints "null" and waits zero
 * seconds.
 */
fun sleepDelay(integer: Int?): Observable<String> {
    return Observable.concat(
            Observable.just("Sleeping for " + integer),
            Observable.just("Slept for " + integer).delay(integer?.toLong() ?: 0L, TimeUnit.SECONDS))
}
