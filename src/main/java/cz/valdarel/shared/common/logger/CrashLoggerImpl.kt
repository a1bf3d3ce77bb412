/*
 * Reports exceptions through a Kermit logger whose only writer is CrashlyticsLogWriter. Each
 * exception is logged at error level with a fixed message naming the interface.
 */
package cz.valdarel.shared.common.logger

import co.touchlab.kermit.Logger
import co.touchlab.kermit.crashlytics.CrashlyticsLogWriter
import co.touchlab.kermit.loggerConfigInit

class CrashLoggerImpl : CrashLogger {
  val logger = co.touchlab.kermit.Logger(
    loggerConfigInit(
      CrashlyticsLogWriter()
    )
  )

  override fun recordException(e: Throwable) {
    logger.e("${CrashLogger::class.simpleName} recorded exception.", e)
  }
}
