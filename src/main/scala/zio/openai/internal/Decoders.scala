package zio.openai.internal

import zio.ZIO
import zio.constraintless.{IsElementOf, TypeList}
import zio.http.{Request, Response}
import zio.openai.OpenAIFailure
import zio.schema.codec.BinaryCodecs

object Decoders {

  /**
   * Called as `tryDecodeJsonResponse[T](codecs, request, response)`: a success status decodes the
   * body as a T, any other status fails with the status and the body's text.
   */
  def tryDecodeJsonResponse[T]: TryDecodeJsonResponse[T] = new TryDecodeJsonResponse[T]

  final class TryDecodeJsonResponse[T] {
    def apply[Types <: TypeList](codecs: BinaryCodecs[Types], request: Request, response: Response)(implicit
      ev: IsElementOf[T, Types]
    ): ZIO[Any, OpenAIFailure, T] =
      if (response.status.isSuccess)
        response.body.asChunk
          .mapError(OpenAIFailure.Unknown(_))
          .flatMap { bytes =>
            // A union decoder that has tried more than two cases throws instead of answering Left.
            val decoded = try codecs.decode[T](bytes).left.map(_.message) catch { case e: Exception => Left(e.toString) }
            ZIO.fromEither(decoded).mapError(OpenAIFailure.ResponseDecodeError(_))
          }
      else
        response.body.asString
          .mapError(OpenAIFailure.Unknown(_))
          .flatMap(text => ZIO.fail(OpenAIFailure.ErrorResponse(response.status, text)))
  }
}
