/*
 * Two fixed style values, FULL and HALF, for the component.
 */
package cz.valdarel.android.eventdetail.ui.components

enum class TitleSmallMapInfoComponentStyle{
    FULL,
    HALF,
}
