/*
 * Enumerates the response formats url and b64_json, each carried as a fixed string that the schema
 * and the URL-segment encoder both use.
 */
package zio.openai.model

import zio.schema.Schema

sealed trait ResponseFormat

object ResponseFormat {
  case object Url extends ResponseFormat

  case object B64_json extends ResponseFormat

  implicit lazy val schema: Schema[ResponseFormat] = Schema[String].transformOrFail(
    {
      case "url"      => Right(Url)
      case "b64_json" => Right(B64_json)
      // Any other string, including a differently cased one, fails decoding with a message naming
      // it.
      case other      => Left(s"Invalid value: $other")
    },
    {
      case Url      => Right("url")
      case B64_json => Right("b64_json")
    }
  )

  implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[ResponseFormat] =
    zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
      case Url      => "url"
      case B64_json => "b64_json"
    }
}
