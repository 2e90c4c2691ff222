/*
 * Gives the run-list sort order the same lowercase string form, used both by its schema and when
 * it is written into a URL segment.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema._

sealed trait ThreadsListRunsOrder
object ThreadsListRunsOrder {
  case object Asc  extends ThreadsListRunsOrder
  case object Desc extends ThreadsListRunsOrder

  implicit lazy val schema: Schema[ThreadsListRunsOrder] =
    Schema[String].transformOrFail(
      {
        case "asc"  => Right(Asc)
        case "desc" => Right(Desc)
        case value  => Left(s"Invalid value: $value")
      },
      {
        case Asc  => Right("asc")
        case Desc => Right("desc")
      }
    )

  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ThreadsListRunsOrder] =
    // Reuses the string encoder, so Asc is written exactly as the schema writes it: "asc".
    URLSegmentEncoder.encodeString.contramap[ThreadsListRunsOrder] {
      case Asc  => "asc"
      case Desc => "desc"
    }
}
