package common.functional

import com.pelvoria.popular.freerings.data.model.RequestRing

/** A feedback or ringtone request, posted as JSON to the url in text. */
data class SendFeedbackRequest(val text: String, val request: RequestRing)
