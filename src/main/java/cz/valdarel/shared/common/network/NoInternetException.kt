/*
 * Plain exception type that hands a nullable message and cause to Exception.
 */
package cz.valdarel.shared.common.network

class NoInternetException(message: String?, exception: Throwable?) : Exception(message, exception)
