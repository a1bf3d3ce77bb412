package cz.callevex.valdarel.android.shared.ui.modalsheet

/**
 * ModalSheetHeaderType is an enum class that represents different types of headers for modal sheets
 */
enum class ModalSheetHeaderType {
    /**
     * Displays a handle at the top of the modal sheet.
     */
    HANDLE,

    /**
     * Displays a close button at the top of the modal sheet.
     */
    CLOSE_BUTTON,

    /**
     * Does not display any header at the top of the modal sheet.
     */
    NONE,
}
