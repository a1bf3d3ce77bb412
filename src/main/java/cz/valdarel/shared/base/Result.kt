package cz.valdarel.shared.base

/**
 * Outcome of a use case or data source call: the data, or the error (with any data still at hand).
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error<out T>(val error: ErrorResult, val data: T? = null) : Result<T>()

    fun getOrNull(): T? = (this as? Success)?.data

    /** Chains a call on success; any error becomes what onError gives. */
    suspend fun <R> handleResponse(
        onSuccess: suspend (T) -> Result<R>,
        onError: () -> Result<R>,
    ): Result<R> = when (this) {
        is Success -> onSuccess(data)
        is Error -> onError()
    }
}
