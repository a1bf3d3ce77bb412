/*
 * Verifies that ModalSheet renders its container content only while the visible flag is true. The
 * flag is toggled false, then true, then false.
 */
package cz.callevex.valdarel.android.shared.ui.modalsheet

import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ModalSheetTest {
    private val compose = createComposeRule()

    @get:Rule
    val host = ComponentActivityHost.around(compose)

    @Test
    fun sheetShowsItsContentOnlyWhileVisible() {
        // Compose snapshot state, so writing it from the test triggers recomposition.
        // onVisibilityChange writes back so the sheet's own changes keep the flag in step.
        var visible by mutableStateOf(false)
        compose.setContent {
            ModalSheet(visible = visible, onVisibilityChange = { visible = it }) {
                ModalSheetContainer(headerType = ModalSheetHeaderType.HANDLE) { Text("Sheet body") }
            }
        }
        // Each finder waits for the UI to go idle, so the recomposition after a write has run
        // before the assertion.
        compose.onNodeWithText("Sheet body").assertDoesNotExist()
        visible = true
        compose.onNodeWithText("Sheet body").assertExists()
        visible = false
        compose.onNodeWithText("Sheet body").assertDoesNotExist()
    }
}
