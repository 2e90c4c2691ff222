package zio.openai

import zio.http.Status

/**
 * What a call to the API can fail with: the request could not be made, the server answered with
 * an error status, or the answer's body did not decode.
 */
sealed trait OpenAIFailure

object OpenAIFailure {
  final case class Unknown(cause: Throwable) extends OpenAIFailure

  /**
   * The server answered with a status other than success; body is the answer's text as sent.
   */
  final case class ErrorResponse(status: Status, body: String) extends OpenAIFailure

  final case class ResponseDecodeError(message: String) extends OpenAIFailure
}
