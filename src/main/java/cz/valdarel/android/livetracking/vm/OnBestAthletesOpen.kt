/*
 * Intent that opens the results sheet and loads the best athletes.
 */
package cz.valdarel.android.livetracking.vm

object OnBestAthletesOpen : LiveTrackingIntent()
