/*
 * ServerApi drives two callback shapes: ApiCallback for calls that report every ending, and
 * BodyCallback for calls that tell an empty body apart from a filled one.
 */
package app.data

import retrofit2.Call
import retrofit2.Response

/**
 * The answer of a ServerApi call: onSuccess (2xx body), onError (non-2xx), onFailure (no answer),
 * then onFinish. The other names implementers override are joined to these.
 */
interface ApiCallback<T> {
    /**
     * Both list hooks get the same body, so overriding either one is enough.
     */
    fun onSuccess(response: T) {
        onItemsLoaded(response)
        onTicketsLoaded(response)
    }

    fun onItemsLoaded(response: T?) {}

    fun onTicketsLoaded(response: T?) {}

    fun onError(response: Response<T>) {}

    /**
     * A call that gets no HTTP answer ends up in onFailure unless this method is overridden.
     */
    fun onError(call: Call<T>) = onFailure()

    fun onFailure() {}

    fun onFinish() {
        onRequestFinished()
        onComplete()
    }

    fun onRequestFinished() {}

    fun onComplete() {}
}

/** An ApiCallback to override in part. */
abstract class SimpleApiCallback<T> : ApiCallback<T>

/** A 2xx answer with a body goes to onSuccess (and onResponse), a null or empty one to onEmpty. */
abstract class BodyCallback<T> {
    open fun onSuccess(response: T?) = onResponse(response)

    open fun onResponse(response: T?) {}

    open fun onEmpty() {}

    open fun onError(response: Response<*>) {}
}
