/*
 * Models one page of fine-tuning jobs and the zio-schema mapping it to and from the wire form,
 * where the Scala field hasMore is named "has_more". The Object enum travels as a plain string:
 * decoding accepts only "list", and the URL segment encoder writes the same text.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.model.ListPaginatedFineTuningJobsResponse.Object
import zio.openai.internal.Encoders._
import zio.schema.{Schema, TypeId}

final case class ListPaginatedFineTuningJobsResponse(data: Chunk[FineTuningJob], hasMore: Boolean, `object`: Object)

object ListPaginatedFineTuningJobsResponse {
  implicit val schema: Schema[ListPaginatedFineTuningJobsResponse] =
    // Fields are listed in the same order as construct0's arguments, and each setter rebuilds the
    // value with copy.
    Schema.CaseClass3[Chunk[FineTuningJob], Boolean, Object, ListPaginatedFineTuningJobsResponse](
      id0 = TypeId.parse("zio.openai.model.ListPaginatedFineTuningJobsResponse"),
      field01 = Schema.Field(
        "data",
        Schema[Chunk[FineTuningJob]],
        get0 = _.data,
        set0 = (a: ListPaginatedFineTuningJobsResponse, b: Chunk[FineTuningJob]) => a.copy(data = b)
      ),
      field02 = Schema.Field(
        "has_more",
        Schema[Boolean],
        get0 = _.hasMore,
        set0 = (a: ListPaginatedFineTuningJobsResponse, b: Boolean) => a.copy(hasMore = b)
      ),
      field03 = Schema.Field(
        "object",
        Schema[Object],
        get0 = _.`object`,
        set0 = (a: ListPaginatedFineTuningJobsResponse, b: Object) => a.copy(`object` = b)
      ),
      construct0 = (data, hasMore, obj) => ListPaginatedFineTuningJobsResponse(data, hasMore, obj)
    )

  sealed trait Object

  object Object {

    implicit lazy val schema: Schema[Object] =
      Schema[String]
        .transformOrFail[Object](
          {
            case "list" => Right(Object.List)
            // Any other string, such as "page", fails decoding with "Invalid value: page".
            case other  => Left(s"Invalid value: $other")
          }, { case Object.List =>
            Right("list")
          }
        )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Object] =
      URLSegmentEncoder.encodeString.contramap {
        case Object.List => "list"
      }

    /**
     * This is the trait's only case, so both encoding matches cover every value.
     */
    case object List extends Object

  }
}
