/*
 * Sends the feedback text and request from SendFeedbackRequest through FeedbackRepository. The
 * result of sendFeedback is not used, so success is reported as a new UseCase.None. Any Exception
 * becomes Failure with ErrorFailure.
 */
package common.functional

import app.data.repository.FeedbackRepository
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success

class SendSubmitRequestUseCase(
        private val submitRequestRepository: FeedbackRepository
) : UseCase<SendFeedbackRequest, UseCase.None>() {

    override suspend fun run(params: SendFeedbackRequest): Result<Error, UseCase.None> {
        return try {
            submitRequestRepository.sendFeedback(params.text, params.request)
            Success(UseCase.None())
        } catch (e: Exception) {
            Failure(ErrorFailure((e)))
        }
    }
}
