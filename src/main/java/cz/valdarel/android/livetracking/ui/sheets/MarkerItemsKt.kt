/*
 * Maps the shared MarkerType model to the MarkerItems UI enum and back, one constant to the
 * same-named constant. Both directions are when expressions with no else branch. The compiler
 * therefore rejects them until each new constant is mapped. JvmName keeps the Java-facing class
 * name MarkerItemsKt, where the default for this file name would be MarkerItemsKtKt.
 */
@file:JvmName("MarkerItemsKt")

package cz.valdarel.android.livetracking.ui.sheets

import cz.valdarel.shared.feature.livetracking.data.model.MarkerType

/**
 * Each MarkerType maps to exactly one MarkerItems, so toUIModel followed by toModel returns the
 * starting value. For example, MEDALS goes to MarkerItems.MEDALS and back to MarkerType.MEDALS.
 */
fun MarkerType.toUIModel() = when (this) {
    MarkerType.RUNNERS -> MarkerItems.RUNNERS
    MarkerType.NONE -> MarkerItems.NONE
    MarkerType.MAP_POINTS -> MarkerItems.MAP_POINTS
    MarkerType.OTHER -> MarkerItems.OTHER
    MarkerType.SPLIT_POINTS -> MarkerItems.SPLIT_POINTS
    MarkerType.START -> MarkerItems.START
    MarkerType.FINISH -> MarkerItems.FINISH
    MarkerType.MEDALS -> MarkerItems.MEDALS
    MarkerType.EXPO -> MarkerItems.EXPO
    MarkerType.TRANSPORT -> MarkerItems.TRANSPORT
    MarkerType.SPONGE -> MarkerItems.SPONGE
    MarkerType.REFRESHMENT -> MarkerItems.REFRESHMENT
    MarkerType.SPLIT_HM -> MarkerItems.SPLIT_HM
    MarkerType.STORAGE -> MarkerItems.STORAGE
    MarkerType.MUSIC -> MarkerItems.MUSIC
    MarkerType.PARKING -> MarkerItems.PARKING
    MarkerType.SHOWER -> MarkerItems.SHOWER
    MarkerType.MEAL -> MarkerItems.MEAL
    MarkerType.MEDICS -> MarkerItems.MEDICS
    MarkerType.TOILETS -> MarkerItems.TOILETS
    MarkerType.TECHNICAL -> MarkerItems.TECHNICAL
}

/**
 * Exact inverse of toUIModel, branch by branch. Keep the two lists in step when either enum
 * changes.
 */
fun MarkerItems.toModel() = when (this) {
    MarkerItems.RUNNERS -> MarkerType.RUNNERS
    MarkerItems.NONE -> MarkerType.NONE
    MarkerItems.MAP_POINTS -> MarkerType.MAP_POINTS
    MarkerItems.OTHER -> MarkerType.OTHER
    MarkerItems.SPLIT_POINTS -> MarkerType.SPLIT_POINTS
    MarkerItems.START -> MarkerType.START
    MarkerItems.FINISH -> MarkerType.FINISH
    MarkerItems.MEDALS -> MarkerType.MEDALS
    MarkerItems.EXPO -> MarkerType.EXPO
    MarkerItems.TRANSPORT -> MarkerType.TRANSPORT
    MarkerItems.SPONGE -> MarkerType.SPONGE
    MarkerItems.REFRESHMENT -> MarkerType.REFRESHMENT
    MarkerItems.SPLIT_HM -> MarkerType.SPLIT_HM
    MarkerItems.STORAGE -> MarkerType.STORAGE
    MarkerItems.MUSIC -> MarkerType.MUSIC
    MarkerItems.PARKING -> MarkerType.PARKING
    MarkerItems.SHOWER -> MarkerType.SHOWER
    MarkerItems.MEAL -> MarkerType.MEAL
    MarkerItems.MEDICS -> MarkerType.MEDICS
    MarkerItems.TOILETS -> MarkerType.TOILETS
    MarkerItems.TECHNICAL -> MarkerType.TECHNICAL
}
