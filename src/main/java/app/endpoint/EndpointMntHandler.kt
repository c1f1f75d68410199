package app.endpoint

/**
 * Holds the monitoring endpoint of the loaded config (CommonInfo.endpointMnt).
 */
class EndpointMntHandler private constructor() {
    private var endpointUrl: String = ""

    fun setEndpoint(endpoint: String) {
        endpointUrl = endpoint
    }

    fun getEndpoint(): String = endpointUrl

    companion object {
        private val handler = EndpointMntHandler()

        fun getInstance(): EndpointMntHandler? = handler
    }
}
