/*
 * Singleton intent with no payload, sent when the live-tracking view disappears.
 */
package cz.valdarel.android.livetracking.vm

object OnViewDisappeared : LiveTrackingIntent()
