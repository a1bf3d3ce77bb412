/*
 * Chooses whether ItemWithActionButtonComponent draws its action button below the description.
 */
package cz.valdarel.android.eventdetail.ui.components

enum class ItemWithActionButtonComponentStyle { WITH_BUTTON, WITHOUT_BUTTON }
