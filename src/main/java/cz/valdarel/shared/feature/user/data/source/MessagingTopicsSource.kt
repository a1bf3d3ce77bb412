/*
 * Suspending calls that register or unregister a topic string, returning nothing.
 */
package cz.valdarel.shared.feature.user.data.source

interface MessagingTopicsSource {

    suspend fun registerTopic(topic: String)
    suspend fun unregisterTopic(topic: String)

}
