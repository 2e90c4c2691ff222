/*
 * Models the reply to deleting a file attached to an assistant, with a hand-built zio-schema that
 * codecs use to read and write its three fields. The `object` field is a closed set with a single
 * case, which both the schema and a URL segment encoder map to and from the string
 * "assistant.file.deleted".
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder

import zio.schema.{Schema, TypeId}

final case class DeleteAssistantFileResponse(
  id: String,
  deleted: Boolean,
  `object`: DeleteAssistantFileResponse.Object
)

object DeleteAssistantFileResponse {
  implicit val schema: Schema[DeleteAssistantFileResponse] =
    // Codecs see the quoted field names here as keys, so "object" appears without backticks.
    Schema.CaseClass3[String, Boolean, DeleteAssistantFileResponse.Object, DeleteAssistantFileResponse](
      TypeId.parse("zio.openai.model.DeleteAssistantFileResponse"),
      Schema.Field[DeleteAssistantFileResponse, String](
        "id",
        Schema[String],
        get0 = _.id,
        set0 = (a: DeleteAssistantFileResponse, v: String) => a.copy(id = v)
      ),
      Schema.Field[DeleteAssistantFileResponse, Boolean](
        "deleted",
        Schema[Boolean],
        get0 = _.deleted,
        set0 = (a: DeleteAssistantFileResponse, v: Boolean) => a.copy(deleted = v)
      ),
      Schema.Field[DeleteAssistantFileResponse, DeleteAssistantFileResponse.Object](
        "object",
        Schema[DeleteAssistantFileResponse.Object],
        get0 = _.`object`,
        set0 = (a: DeleteAssistantFileResponse, v: DeleteAssistantFileResponse.Object) => a.copy(`object` = v)
      ),
      (id, deleted, `object`) => DeleteAssistantFileResponse(id, deleted, `object`)
    )

  sealed trait Object

  object Object {
    /**
     * Decoding returns a Left naming the input for any string but "assistant.file.deleted";
     * encoding always succeeds because the match covers the only case.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "assistant.file.deleted" => Right(`Assistant.file.deleted`)
        case other                    => Left(s"Invalid value: $other")
      },
      {
        case `Assistant.file.deleted` => Right("assistant.file.deleted")
      }
    )

    case object `Assistant.file.deleted` extends Object

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Object] =
      // Contramaps the string encoder, so the case object renders as the same text the schema
      // writes.
      URLSegmentEncoder.encodeString.contramap {
        case `Assistant.file.deleted` => "assistant.file.deleted"
      }

  }
}
