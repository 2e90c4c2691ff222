/*
 * Describes a file attached to an assistant and how it maps to and from a schema, with the wire
 * names "created_at" and "assistant_id". Its object tag has one value, which is written and read
 * as the string "assistant.file".
 */
package zio.openai.model

import zio.openai.internal.Encoders
import zio.schema.{Schema, TypeId}

/**
 * A file attached to an assistant.
 */
final case class AssistantFileObject(
  id: String,
  `object`: AssistantFileObject.Object,
  createdAt: Int,
  assistantId: String
)

object AssistantFileObject {
  implicit val schema: Schema[AssistantFileObject] =
    // Each field pairs its wire name with a getter and a copy-based setter; the final function
    // rebuilds the record from the four decoded values in declaration order.
    Schema.CaseClass4[String, AssistantFileObject.Object, Int, String, AssistantFileObject](
      TypeId.parse("zio.openai.model.AssistantFileObject"),
      Schema.Field(
        "id",
        Schema[String],
        get0 = _.id,
        set0 = (a: AssistantFileObject, v: String) => a.copy(id = v)
      ),
      Schema.Field(
        "object",
        Schema[AssistantFileObject.Object],
        get0 = _.`object`,
        set0 = (a: AssistantFileObject, v: AssistantFileObject.Object) => a.copy(`object` = v)
      ),
      Schema.Field(
        "created_at",
        Schema[Int],
        get0 = _.createdAt,
        set0 = (a: AssistantFileObject, v: Int) => a.copy(createdAt = v)
      ),
      Schema.Field(
        "assistant_id",
        Schema[String],
        get0 = _.assistantId,
        set0 = (a: AssistantFileObject, v: String) => a.copy(assistantId = v)
      ),
      (id, `object`, createdAt, assistantId) => AssistantFileObject(id, `object`, createdAt, assistantId)
    )

  sealed trait Object

  object Object {
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "assistant.file" => Right(`Assistant.file`)
        // Any other string, such as "assistant", fails decoding with an error that names it.
        case any              => Left(s"Invalid value: $any")
      },
      {
        // This match covers the only case object, so encoding never fails.
        case `Assistant.file` => Right("assistant.file")
      }
    )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[AssistantFileObject.Object] =
      Encoders.URLSegmentEncoder.encodeString.contramap {
        // This is the same text the schema writes, so URL segments and bodies agree.
        case `Assistant.file` => "assistant.file"
      }

    case object `Assistant.file` extends Object
  }
}
