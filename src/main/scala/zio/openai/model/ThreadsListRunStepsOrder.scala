/*
 * Maps a two-value sort order to and from the lowercase strings "asc" and "desc", both for schema
 * encoding and for URL segments.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema._

sealed trait ThreadsListRunStepsOrder
object ThreadsListRunStepsOrder {
  case object Asc  extends ThreadsListRunStepsOrder
  case object Desc extends ThreadsListRunStepsOrder

  implicit lazy val schema: Schema[ThreadsListRunStepsOrder] =
    Schema[String].transformOrFail({
      case "asc"  => Right(Asc)
      case "desc" => Right(Desc)
      // Any other string, even "ASC" or " asc", decodes to a Left error, while encoding never
      // fails.
      case value  => Left(s"Invalid value: $value")
    }, {
      case Asc  => Right("asc")
      case Desc => Right("desc")
    })

  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ThreadsListRunStepsOrder] =
    URLSegmentEncoder.encodeString.contramap[ThreadsListRunStepsOrder] {
      case Asc  => "asc"
      case Desc => "desc"
    }
}
