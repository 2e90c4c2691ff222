/*
 * Converts the two error codes to and from their snake_case strings, both for schema-based
 * decoding and encoding and for writing a code into a URL segment.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.Schema

sealed trait Code

object Code {

  case object Server_error extends Code

  case object Rate_limit_exceeded extends Code

  implicit lazy val schema: Schema[Code] = Schema[String]
    .transformOrFail(
      {
        case "server_error"        => Right(Code.Server_error)
        case "rate_limit_exceeded" => Right(Code.Rate_limit_exceeded)
        // Any unlisted string, such as "invalid_request", makes decoding fail with a Left naming
        // that value.
        case other                 => Left(s"Invalid value: $other")
      },
      {
        case Code.Server_error        => Right("server_error")
        case Code.Rate_limit_exceeded => Right("rate_limit_exceeded")
      }
    )

  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Code] = URLSegmentEncoder.encodeString.contramap {
    case Code.Server_error        => "server_error"
    case Code.Rate_limit_exceeded => "rate_limit_exceeded"
  }
}
