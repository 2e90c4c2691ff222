/*
 * Maps the assistants list sort order to the lowercase strings "asc" and "desc". Decoding rejects
 * any other string, while encoding covers both cases.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema._

sealed trait AssistantsListAssistantsOrder
object AssistantsListAssistantsOrder {
  case object Asc  extends AssistantsListAssistantsOrder
  case object Desc extends AssistantsListAssistantsOrder

  implicit lazy val schema: Schema[AssistantsListAssistantsOrder] =
    Schema[String].transformOrFail[AssistantsListAssistantsOrder](
      s =>
        s match {
          case "asc"  => Right(Asc)
          case "desc" => Right(Desc)
          case _      => Left(s"Invalid value: $s")
        },
      {
        case Asc  => Right("asc")
        case Desc => Right("desc")
      },
    )

  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[AssistantsListAssistantsOrder] =
    // contramap turns each case into its string before the plain string encoder runs, keeping URL
    // text equal to the schema's.
    URLSegmentEncoder.encodeString.contramap {
      case Asc  => "asc"
      case Desc => "desc"
    }
}
