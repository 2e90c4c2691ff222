/*
 * Models the result of deleting an assistant as a case class holding an id, a deleted flag and a
 * one-valued tag, and gives it a zio-schema for encoding and decoding. The tag's schema and
 * URL-segment encoder both map it to and from the text "assistant.deleted". The case class schema
 * reaches the tag schema through Schema[DeleteAssistantResponse.Object].
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{Schema, TypeId}
final case class DeleteAssistantResponse(id: String, deleted: Boolean, `object`: DeleteAssistantResponse.Object)
object DeleteAssistantResponse {
  sealed trait Object
  object Object {
    implicit lazy val schema: Schema[Object] =
      Schema[String]
        .transformOrFail(
          {
            // Only this exact text decodes; any other string, such as "assistant", fails with
            // "Invalid value: assistant".
            case "assistant.deleted" => Right(`Assistant.deleted`)
            case other               => Left(s"Invalid value: $other")
          },
          {
            // Encoding cannot fail, because the tag has one case.
            case `Assistant.deleted` => Right("assistant.deleted")
          }
        )
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[DeleteAssistantResponse.Object] =
      URLSegmentEncoder.encodeString.contramap {
        case `Assistant.deleted` => "assistant.deleted"
      }
    case object `Assistant.deleted` extends Object
  }
  implicit val schema: Schema[DeleteAssistantResponse] =
    // Fields are listed in constructor order, and decoding passes the three decoded values to the
    // final function to build the instance.
    Schema.CaseClass3[String, Boolean, DeleteAssistantResponse.Object, DeleteAssistantResponse](
      TypeId.parse("zio.openai.model.DeleteAssistantResponse"),
      Schema.Field[DeleteAssistantResponse, String](
        "id",
        Schema[String],
        get0 = (obj: DeleteAssistantResponse) => obj.id,
        set0 = (obj: DeleteAssistantResponse, v: String) => obj.copy(id = v)
      ),
      Schema.Field[DeleteAssistantResponse, Boolean](
        "deleted",
        Schema[Boolean],
        get0 = (obj: DeleteAssistantResponse) => obj.deleted,
        set0 = (obj: DeleteAssistantResponse, v: Boolean) => obj.copy(deleted = v)
      ),
      Schema.Field[DeleteAssistantResponse, DeleteAssistantResponse.Object](
        "object",
        Schema[DeleteAssistantResponse.Object],
        get0 = (obj: DeleteAssistantResponse) => obj.`object`,
        set0 = (obj: DeleteAssistantResponse, v: DeleteAssistantResponse.Object) => obj.copy(`object` = v)
      ),
      (id: String, deleted: Boolean, `object`: DeleteAssistantResponse.Object) =>
        new DeleteAssistantResponse(id, deleted, `object`)
    )
}
