package cz.valdarel.android.livetracking.vm

/**
 * Both delays are in milliseconds, since they are passed to delay.
 */
internal const val SearchDelay = 500L

internal const val SheetStateDelay = 500L
