/*
 * Models the response that lists fine-tuning job events, with a zio-schema mapping the case class
 * to the fields "data" and "object". The "object" tag is a one-member enum carried as the string
 * "list", both in the schema and in URL segments.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.internal.Encoders._
import zio.schema._

final case class ListFineTuningJobEventsResponse(
  data: Chunk[FineTuningJobEvent],
  `object`: ListFineTuningJobEventsResponse.Object
)

object ListFineTuningJobEventsResponse {
  implicit val schema: Schema[ListFineTuningJobEventsResponse] =
    // The final argument rebuilds the case class from both decoded fields, in declaration order.
    Schema.CaseClass2[Chunk[FineTuningJobEvent], ListFineTuningJobEventsResponse.Object, ListFineTuningJobEventsResponse](
      TypeId.parse("zio.openai.model.ListFineTuningJobEventsResponse"),
      Schema.Field(
        "data",
        Schema[Chunk[FineTuningJobEvent]],
        get0 = _.data,
        set0 = (obj, v) => obj.copy(data = v)
      ),
      Schema.Field(
        "object",
        Schema[ListFineTuningJobEventsResponse.Object],
        get0 = _.`object`,
        set0 = (obj, v) => obj.copy(`object` = v)
      ),
      (data, `object`) => ListFineTuningJobEventsResponse(data, `object`)
    )

  sealed trait Object

  object Object {
    case object List extends Object

    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail[Object](
      {
        case "list" => Right(Object.List)
        // Any other string, including an empty one, fails decoding with this message instead of
        // throwing.
        case other  => Left(s"Invalid value: $other")
      },
      {
        case ListFineTuningJobEventsResponse.Object.List => Right("list")
      }
    )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ListFineTuningJobEventsResponse.Object] =
      URLSegmentEncoder.encodeString.contramap {
        case ListFineTuningJobEventsResponse.Object.List => "list"
      }
  }
}
