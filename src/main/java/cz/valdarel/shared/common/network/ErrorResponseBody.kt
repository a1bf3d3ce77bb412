/*
 * Serializable API error payload in which every field is optional. Its toString prints id, message
 * and title but leaves out code.
 */
package cz.valdarel.shared.common.network

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponseBody(
  val id: String? = null,
  val message: String? = null,
  val code: String? = null,
  val title: String? = null
) {
  override fun toString(): String {
    return "Id: $id\n" +
      "Message: $message\n" +
      "Title: $title"
  }
}
