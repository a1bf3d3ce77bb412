/*
 * Sealed base making every live-tracking intent, such as DeleteTrackedRunner, a VmIntent.
 */
package cz.valdarel.android.livetracking.vm

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent

sealed class LiveTrackingIntent : VmIntent
