// Stand-in for kermit-crashlytics (not served): a LogWriter handing log lines and errors on to the served
// firebase-crashlytics.
package co.touchlab.kermit.crashlytics

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogWriter(
    private val minSeverity: Severity = Severity.Info,
    private val minCrashSeverity: Severity = Severity.Warn,
) : LogWriter() {
    override fun isLoggable(tag: String, severity: Severity) = severity >= minSeverity

    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("$severity $tag: $message")
        if (throwable != null && severity >= minCrashSeverity) crashlytics.recordException(throwable)
    }
}
