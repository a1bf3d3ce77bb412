/*
 * Holds a pace split into whole minutes and seconds text.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

class Pace(val minutes: Int, val seconds: String)
