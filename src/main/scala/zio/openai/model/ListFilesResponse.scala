/*
 * Describes a file-listing reply holding a chunk of files and an object tag, with a hand-built
 * schema that codecs use to read and write it; the tag has one value, List, written as "list".
 */
package zio.openai.model

import zio.Chunk
import zio.schema._
import zio.openai.internal.Encoders._

final case class ListFilesResponse(
  data: Chunk[OpenAIFile],
  `object`: ListFilesResponse.Object
)

object ListFilesResponse {
  implicit val schema: Schema[ListFilesResponse] =
    // The final function rebuilds the case class from the two decoded fields in the order declared
    // above.
    Schema.CaseClass2[Chunk[OpenAIFile], ListFilesResponse.Object, ListFilesResponse](
      TypeId.parse("zio.openai.model.ListFilesResponse"),
      Schema.Field(
        "data",
        Schema[Chunk[OpenAIFile]],
        get0 = _.data,
        set0 = (obj, v) => obj.copy(data = v)
      ),
      Schema.Field(
        "object",
        Schema[ListFilesResponse.Object],
        get0 = _.`object`,
        set0 = (obj, v) => obj.copy(`object` = v)
      ),
      (data, `object`) => ListFilesResponse(data, `object`)
    )

  sealed trait Object

  object Object {
    case object List extends Object

    implicit lazy val schema: Schema[Object] =
      Schema[String]
        .transformOrFail[Object](
          {
            case "list" => Right(Object.List)
            // Any value other than "list" fails decoding with this message; nothing maps to a
            // default.
            case other  => Left(s"Invalid value: $other")
          },
          {
            // Encoding never fails, since List is the only case.
            case ListFilesResponse.Object.List => Right("list")
          }
        )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ListFilesResponse.Object] =
      // URL path segments reuse the same "list" text as the schema.
      URLSegmentEncoder.encodeString.contramap {
        case ListFilesResponse.Object.List => "list"
      }
  }
}
