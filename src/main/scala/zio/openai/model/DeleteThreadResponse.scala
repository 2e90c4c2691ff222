/*
 * Models a record of an id, a deleted flag and a one-value object tag, with a zio-schema codec
 * built field by field. The tag has its own schema that maps it to and from a fixed string, and an
 * encoder that writes the same string into a URL segment.
 */
package zio.openai.model

import zio.openai.internal.Encoders
import zio.schema.{Schema, TypeId}
final case class DeleteThreadResponse(id: String, deleted: Boolean, `object`: DeleteThreadResponse.Object)
object DeleteThreadResponse {

  implicit val schema: zio.schema.Schema[zio.openai.model.DeleteThreadResponse] =
    // Decoded field values reach the closing constructor function by position, so the three fields
    // must stay in the constructor's parameter order.
    Schema.CaseClass3[String, Boolean, DeleteThreadResponse.Object, DeleteThreadResponse](
      TypeId.parse("zio.openai.model.DeleteThreadResponse"),
      Schema.Field[DeleteThreadResponse, String](
        "id",
        Schema[String],
        get0 = (obj: DeleteThreadResponse) => obj.id,
        set0 = (obj: DeleteThreadResponse, v: String) => obj.copy(id = v)
      ),
      Schema.Field[DeleteThreadResponse, Boolean](
        "deleted",
        Schema[Boolean],
        get0 = (obj: DeleteThreadResponse) => obj.deleted,
        set0 = (obj: DeleteThreadResponse, v: Boolean) => obj.copy(deleted = v)
      ),
      Schema.Field[DeleteThreadResponse, DeleteThreadResponse.Object](
        "object",
        Schema[DeleteThreadResponse.Object],
        get0 = (obj: DeleteThreadResponse) => obj.`object`,
        set0 = (obj: DeleteThreadResponse, v: DeleteThreadResponse.Object) => obj.copy(`object` = v)
      ),
      (id: String, deleted: Boolean, `object`: DeleteThreadResponse.Object) =>
        DeleteThreadResponse(id, deleted, `object`)
    )

  sealed trait Object
  object Object {
    implicit lazy val schema: Schema[DeleteThreadResponse.Object]  =
      // Only the exact string "thread.deleted" decodes; for example "Thread.deleted" gives
      // Left("Invalid value: Thread.deleted").
      Schema[String].transformOrFail(
        {
          case "thread.deleted" => Right(`Thread.deleted`)
          case other            => Left(s"Invalid value: $other")
        },
        {
          // The trait's single case object is the only value to match, so encoding never fails.
          case `Thread.deleted` => Right("thread.deleted")
        },
      )
    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[DeleteThreadResponse.Object] =
      // contramap turns the tag into its string before the string encoder runs, so URL segments
      // carry the same text as the schema.
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case `Thread.deleted` => "thread.deleted"
      }
    case object `Thread.deleted`                                   extends Object
  }
}
