package cz.valdarel.shared.base

/** Base of every error the shared layer reports; the error families extend it. */
open class ErrorResult(val message: String? = null, val throwable: Throwable? = null)

/** An exception that no error family handles. */
class UnhandledExceptionError(throwable: Throwable) : ErrorResult(throwable.message, throwable)
