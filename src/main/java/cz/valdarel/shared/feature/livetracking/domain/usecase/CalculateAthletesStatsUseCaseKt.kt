/*
 * Unit-conversion helpers for the stats calculation; both remainder helpers take the value modulo
 * 60, and DayInMinutes wraps projected finish times past midnight.
 */
@file:JvmName("CalculateAthletesStatsUseCaseKt")

package cz.valdarel.shared.feature.livetracking.domain.usecase

internal val Double.secondsToMinutes get() = this / 60

internal val Double.minutesToHours get() = this / 60

internal val Int.hoursToMinutes get() = this * 60

internal val Int.minutesToSeconds get() = this * 60

internal val Double.getRemainingMinutes get() = this % 60

internal val Double.getRemainingSeconds get() = this % 60

internal const val DayInMinutes = 1_440
