/*
 * Models the reply to deleting a thread message, with a zio-schema codec for its id, deleted flag
 * and object tag. The tag is a single-case enum whose schema and URL segment encoder both map it
 * to and from the string "thread.message.deleted".
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{ Schema, TypeId }

final case class DeleteMessageResponse(id: String, deleted: Boolean, `object`: DeleteMessageResponse.Object)
object DeleteMessageResponse {
  sealed trait Object
  object Object {
    case object `Thread.message.deleted` extends Object

    implicit lazy val schema: Schema[DeleteMessageResponse.Object] = Schema[String]
      .transformOrFail[DeleteMessageResponse.Object](
        {
          case "thread.message.deleted" => Right(`Thread.message.deleted`)
          // Decoding accepts only that exact string, so any other value, such as "thread.deleted",
          // fails with an "Invalid value" message.
          case value                    => Left(s"Invalid value: $value")
        },
        {
          // Encoding cannot fail, because the sealed trait has a single case.
          case `Thread.message.deleted` => Right("thread.message.deleted")
        },
      )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[DeleteMessageResponse.Object] = {
      // Reuses the string encoder and writes the same string the schema uses.
      URLSegmentEncoder.encodeString.contramap {
        case `Thread.message.deleted` => "thread.message.deleted"
      }
    }
  }

  implicit val schema: Schema[DeleteMessageResponse] =
    // The fields are listed as id, deleted, object, which must match the constructor's argument
    // order used at the end.
    Schema.CaseClass3[String, Boolean, DeleteMessageResponse.Object, DeleteMessageResponse](
      TypeId.parse("zio.openai.model.DeleteMessageResponse"),
      Schema.Field(
        "id",
        Schema[String],
        get0 = _.id,
        set0 = (a, b) => a.copy(id = b),
      ),
      Schema.Field(
        "deleted",
        Schema[Boolean],
        get0 = _.deleted,
        set0 = (a, b) => a.copy(deleted = b),
      ),
      Schema.Field(
        "object",
        Schema[DeleteMessageResponse.Object],
        get0 = _.`object`,
        set0 = (a, b) => a.copy(`object` = b),
      ),
      DeleteMessageResponse(_, _, _),
    )

}
