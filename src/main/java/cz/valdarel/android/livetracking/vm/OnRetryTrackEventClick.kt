/*
 * Singleton live-tracking intent with no payload that requests a track event retry.
 */
package cz.valdarel.android.livetracking.vm

object OnRetryTrackEventClick : LiveTrackingIntent()
