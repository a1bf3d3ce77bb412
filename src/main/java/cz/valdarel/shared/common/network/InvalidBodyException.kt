/*
 * Plain exception that carries only a message, with no response attached.
 */
package cz.valdarel.shared.common.network

class InvalidBodyException(
  message: String
) : Exception(message)
