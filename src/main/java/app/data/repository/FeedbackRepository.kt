/*
 * Contract for posting a RequestRing feedback payload to a URL the caller supplies.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.model.RequestRing

interface FeedbackRepository {
    suspend fun sendFeedback(url: String, feedback: RequestRing)
}
