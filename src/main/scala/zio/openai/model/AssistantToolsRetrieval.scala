/*
 * Models a tool entry whose only field is a type tag with a single allowed value. It supplies
 * zio-schema codecs that map that value to and from the string "retrieval", plus an encoder for
 * URL path segments. The record schema reuses the Type schema for its one field.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.Schema

final case class AssistantToolsRetrieval(`type`: AssistantToolsRetrieval.Type)

object AssistantToolsRetrieval {

  sealed trait Type
  object Type {
    case object Retrieval extends AssistantToolsRetrieval.Type

    implicit lazy val schema: Schema[AssistantToolsRetrieval.Type] =
      Schema[String].transformOrFail(
        {
          case "retrieval" => Right(AssistantToolsRetrieval.Type.Retrieval)
          // Any other string fails decoding with a message quoting the input, including a
          // different casing such as "Retrieval".
          case s           => Left(s"Invalid value: $s")
        },
        {
          case AssistantToolsRetrieval.Type.Retrieval => Right("retrieval")
        }
      )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Type] =
      URLSegmentEncoder.encodeString.contramap[AssistantToolsRetrieval.Type] {
        case AssistantToolsRetrieval.Type.Retrieval => "retrieval"
      }
  }

  implicit val schema: Schema[AssistantToolsRetrieval] =
    Schema.CaseClass1[Type, AssistantToolsRetrieval](
      id0 = zio.schema.TypeId.parse("zio.openai.model.AssistantToolsRetrieval"),
      field0 = Schema.Field(
        "type",
        Schema[AssistantToolsRetrieval.Type],
        get0 = (a: AssistantToolsRetrieval) => a.`type`,
        set0 = (a: AssistantToolsRetrieval, b: AssistantToolsRetrieval.Type) => a.copy(`type` = b)
      ),
      defaultConstruct0 = (_type: AssistantToolsRetrieval.Type) => AssistantToolsRetrieval(_type)
    )
}
