/*
 * Abstraction for reporting a caught throwable to a crash-reporting backend.
 */
package cz.valdarel.shared.common.logger

interface CrashLogger {
  fun recordException(e: Throwable)
}
