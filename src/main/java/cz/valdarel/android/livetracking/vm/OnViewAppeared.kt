/*
 * Appearance intent with a nullable id; as a plain class, instances compare by identity.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.android.livetracking.ui.sheets.MarkerItems

class OnViewAppeared(
    val id: Long?,
    val enableMarker: MarkerItems
) : LiveTrackingIntent()
