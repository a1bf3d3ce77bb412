/*
 * Connects MessagingTopicsSource to FirebaseMessaging topic subscriptions. Both methods start the
 * Firebase task and return without waiting for it, so callers resume before the subscription
 * change has been applied.
 */
package cz.valdarel.shared.feature.user.infrastructure

import co.touchlab.kermit.Logger
import com.google.firebase.messaging.FirebaseMessaging
import cz.valdarel.shared.feature.user.data.source.MessagingTopicsSource

class FirebaseMessagingTopicsSourceImpl(private val service: FirebaseMessaging) :
    MessagingTopicsSource {

    override suspend fun registerTopic(topic: String) {
        // The completion listener runs on success or failure alike and only logs the topic.
        service.subscribeToTopic(topic).addOnCompleteListener {
            Logger.d { "User has been registered to messaging topic: $topic" }
        }
    }

    override suspend fun unregisterTopic(topic: String) {
        service.unsubscribeFromTopic(topic).addOnCompleteListener {
            Logger.d { "User has been unregistered from messaging topic: $topic" }
        }
    }
}
