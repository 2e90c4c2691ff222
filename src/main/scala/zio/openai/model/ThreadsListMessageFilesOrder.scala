/*
 * Converts the message-file list sort order between Asc/Desc and the lowercase strings asc and
 * desc. The schema covers body values and the segment encoder covers URL segments.
 */
package zio.openai.model

import zio.openai.internal.Encoders._
import zio.schema.Schema

// Sort order. `asc` for ascending order and `desc` for descending order.
sealed trait ThreadsListMessageFilesOrder
object ThreadsListMessageFilesOrder {
  case object Asc  extends ThreadsListMessageFilesOrder
  case object Desc extends ThreadsListMessageFilesOrder

  implicit lazy val schema: Schema[ThreadsListMessageFilesOrder] =
    // Only lowercase asc and desc decode, so "ASC" yields Left("Invalid value: ASC"). The reverse
    // direction cannot fail.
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

  /**
   * Keep these strings identical to the schema's, or one order would render differently in a URL
   * than in a body.
   */
  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ThreadsListMessageFilesOrder] =
    URLSegmentEncoder.encodeString.contramap {
      case Asc  => "asc"
      case Desc => "desc"
    }
}
