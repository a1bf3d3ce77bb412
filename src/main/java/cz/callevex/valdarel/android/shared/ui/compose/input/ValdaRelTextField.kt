/*
 * Wraps a Material 3 outlined text field as a composable whose text belongs to the caller, while
 * the cursor, selection and composition stay in remembered local state. Each edit goes through
 * onTextChanged, which stores the full TextFieldValue and forwards only real text changes. The
 * clear button goes through onClearClick, which empties both the local state and the caller's
 * text. A label can sit above the field and a supporting message below it. Focus is tracked so the
 * clear button can appear on an empty field while it is being edited.
 */
package cz.callevex.valdarel.android.shared.ui.compose.input

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import cz.callevex.valdarel.android.shared.ui.style.radiusLarge
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall

/**
 * Alpha for the primary-colored border when the field is unfocused or disabled, so only the
 * focused border shows the full primary color.
 */
private const val BorderColorAlpha = 0.3f
/**
 * Alpha for the error-colored container tint in the default colors; other states keep a
 * transparent container.
 */
private const val ContainerColorAlpha = 0.1f

/**
 * The default colors tint the container only in the error state, so the error tint applies only
 * when the caller does not pass its own colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ValdaRelTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(radiusLarge),
    isError: Boolean = false,
    colors: TextFieldColors =
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            errorContainerColor = MaterialTheme.colorScheme.error.copy(alpha = ContainerColorAlpha),
            disabledBorderColor = MaterialTheme.colorScheme.primary.copy(alpha = BorderColorAlpha),
            focusedBorderColor = MaterialTheme.colorScheme.primary,
            unfocusedBorderColor = MaterialTheme.colorScheme.primary.copy(alpha = BorderColorAlpha),
        ),
    supportingText: String? = null,
    label: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    placeholder: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions =
        KeyboardOptions.Default,
    keyboardActions: KeyboardActions =
        KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = true,
) {
    // Remembered across recompositions so the selection and composition survive; it is seeded from
    // text only on the first composition.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(text)) }
    // The caller's text always replaces the stored text, while the stored selection is kept. The
    // field therefore shows whatever the caller holds, even if the caller rejects or rewrites an
    // edit.
    val textFieldValue = textFieldValueState.value.copy(text = text)

    val textColor = textStyle.color
    // Set by the onFocusChanged modifier below and read only to decide whether the clear button is
    // shown.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The label, when given, sits above the field with its bottom padding.
        if (label != null) {
            Box(Modifier.align(Alignment.Start).padding(bottom = spaceXXSmall)) {
                ProvideTextStyle(MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground), label)
            }
        }
        // A single-line field (the default) keeps the keyboard's enter key from inserting line
        // breaks.
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = { onTextChanged(text, onValueChange, textFieldValueState, it) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    },
            textStyle = textStyle.copy(color = textColor),
            enabled = enabled,
            placeholder = placeholder?.let { { Text(it) } },
            shape = shape,
            isError = isError,
            colors = colors,
            leadingIcon = leadingIcon,
            // Without a custom trailing icon, a clear button is shown
            trailingIcon = trailingIcon ?: {
                // Example: with text "   ", no focus and no error, the button is hidden because
                // blank text counts as empty. Focusing the field or setting isError shows it.
                if (textFieldValue.text.isNotBlank() || isFocused || isError) {
                    Icon(
                        Icons.Default.Close,
                        modifier =
                            Modifier
                                .size(radiusXLarge)
                                .background(
                                    if (isError) {
                                        // The circle behind the icon takes the error color in the
                                        // error state and the primary color otherwise, and the
                                        // icon is tinted with the surface color so it contrasts
                                        // with either.
                                        MaterialTheme.colorScheme.error
                                    } else {
                                        MaterialTheme.colorScheme.primary
                                    },
                                    CircleShape,
                                ).clip(CircleShape)
                                .clickable(
                                    onClick = { onClearClick(onValueChange, textFieldValueState) },
                                ).padding(spaceXXXSmall),
                        contentDescription = "Close Icon in textField",
                        tint = MaterialTheme.colorScheme.surface,
                    )
                }
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
        )
        // Null or blank text hides the message. When it is shown, it is always drawn in the error
        // color, whether or not isError is set.
        if (!supportingText.isNullOrBlank()) {
            Text(
                text = supportingText,
                modifier =
                    Modifier
                        .align(Alignment.Start)
                        .padding(top = spaceXXSmall),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Always stores the new value, so cursor moves and composition updates are kept, but calls
 * onValueChange only when the text differs from the caller's current text. Example: with text
 * "abc", moving the cursor stores a new selection and calls nothing, while typing "d" reports
 * "abcd".
 */
private fun onTextChanged(
    value: String,
    onValueChange: (String) -> Unit,
    textFieldValue: MutableState<TextFieldValue>,
    it: TextFieldValue,
) {
    textFieldValue.value = it
    if (value != it.text) {
        onValueChange(it.text)
    }
}

private fun onClearClick(
    onValueChange: (String) -> Unit,
    textFieldValueState: MutableState<TextFieldValue>,
) {
    // Replacing the whole value also resets the selection to the start of the empty text.
    textFieldValueState.value = TextFieldValue("")
    // Unlike onTextChanged, this reports the empty string even when the text was already empty.
    onValueChange(textFieldValueState.value.text)
}
