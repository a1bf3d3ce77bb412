/*
 * Intent to open the result of the athlete with this bib string.
 */
package cz.valdarel.android.livetracking.vm

class OnAthleteResultClick(val bibString: String) : LiveTrackingIntent()
