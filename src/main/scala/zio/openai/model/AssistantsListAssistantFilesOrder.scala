/*
 * Converts a two-value sort order to and from the strings "asc" and "desc". The schema decodes
 * only those two exact strings and fails on anything else. The URL segment encoder writes the same
 * text, so decoded and encoded forms always match.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema._

// Sorting order
sealed trait AssistantsListAssistantFilesOrder
object AssistantsListAssistantFilesOrder {
  case object Asc  extends AssistantsListAssistantFilesOrder
  case object Desc extends AssistantsListAssistantFilesOrder

  implicit lazy val schema: Schema[AssistantsListAssistantFilesOrder] =
    Schema[String].transformOrFail[AssistantsListAssistantFilesOrder](
      s =>
        s match {
          case "asc"  => Right(Asc)
          case "desc" => Right(Desc)
          // Matching is case-sensitive, so "ASC" or an unknown word yields a Left that carries the
          // raw input.
          case _      => Left(s"Invalid value: $s")
        },
      {
        case Asc  => Right("asc")
        case Desc => Right("desc")
      },
    )

  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[AssistantsListAssistantFilesOrder] =
    URLSegmentEncoder.encodeString.contramap {
      case Asc  => "asc"
      case Desc => "desc"
    }
}
