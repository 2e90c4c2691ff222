/*
 * Converts the message list sort order between Asc/Desc and "asc"/"desc". The schema checks input
 * strings, and the segment encoder writes URL text.
 */
package zio.openai.model

import zio.openai.internal.Encoders._
import zio.schema.Schema

// Sort order. `asc` for ascending order and `desc` for descending order.
sealed trait ThreadsListMessagesOrder
object ThreadsListMessagesOrder {
  case object Asc  extends ThreadsListMessagesOrder
  case object Desc extends ThreadsListMessagesOrder

  implicit lazy val schema: Schema[ThreadsListMessagesOrder] =
    // Decoding is case-sensitive: "Desc" fails with Left("Invalid value: Desc"), while encoding
    // both objects always succeeds.
    Schema[String].transformOrFail(
      {
        case "asc"  => Right(Asc)
        case "desc" => Right(Desc)
        case other  => Left(s"Invalid value: $other")
      },
      {
        case Asc  => Right("asc")
        case Desc => Right("desc")
      }
    )

  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ThreadsListMessagesOrder] =
    // Produces the same text as the schema's encode side, so Desc appears as desc in the URL.
    URLSegmentEncoder.encodeString.contramap {
      case Asc  => "asc"
      case Desc => "desc"
    }
}
