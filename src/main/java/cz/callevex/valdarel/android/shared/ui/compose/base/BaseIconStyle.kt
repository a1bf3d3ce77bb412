/*
 * Selects how an icon badge is coloured: filled primary, filled secondary, or outlined.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

enum class BaseIconStyle { Primary, Secondary, Outline }
