/*
 * Defines a tool-role chat message holding content and a tool call id, plus a zio-schema
 * description used to encode and decode it. The case-class schema maps the three fields to wire
 * names, renaming toolCallId to "tool_call_id", and rebuilds instances through its constructor
 * lambda. The role is a one-value sealed type whose string schema accepts only "tool" and whose
 * URL segment encoder writes that same string.
 */
package zio.openai.model

import zio.openai.internal._
import zio.schema.{Schema, TypeId}

/**
 * Tool message
 */
final case class ChatCompletionRequestToolMessage(
  role: ChatCompletionRequestToolMessage.Role,
  content: String,
  toolCallId: String
)

object ChatCompletionRequestToolMessage {
  implicit val schema: Schema[ChatCompletionRequestToolMessage] =
    // Fields are listed in the same order as the constructor lambda's parameters (role, content,
    // toolCallId), which is how decoded values reach the right arguments.
    Schema.CaseClass3[ChatCompletionRequestToolMessage.Role, String, String, ChatCompletionRequestToolMessage](
      TypeId.parse("zio.openai.model.ChatCompletionRequestToolMessage"),
      Schema.Field(
        "role",
        Schema[ChatCompletionRequestToolMessage.Role],
        get0 = (obj: ChatCompletionRequestToolMessage) => obj.role,
        set0 = (obj: ChatCompletionRequestToolMessage, v: ChatCompletionRequestToolMessage.Role) =>
          obj.copy(role = v)
      ),
      Schema.Field(
        "content",
        Schema[String],
        get0 = (obj: ChatCompletionRequestToolMessage) => obj.content,
        set0 = (obj: ChatCompletionRequestToolMessage, v: String) => obj.copy(content = v)
      ),
      Schema.Field(
        "tool_call_id",
        Schema[String],
        get0 = (obj: ChatCompletionRequestToolMessage) => obj.toolCallId,
        set0 = (obj: ChatCompletionRequestToolMessage, v: String) => obj.copy(toolCallId = v)
      ),
      (role: ChatCompletionRequestToolMessage.Role, content: String, toolCallId: String) =>
        ChatCompletionRequestToolMessage(role, content, toolCallId)
    )

  sealed trait Role

  object Role {

    implicit lazy val schema: Schema[Role] =
      Schema[String]
        .transformOrFail(
          {
            case "tool" => Right(Tool)
            // Any other string, such as "user", fails decoding with a Left that names the rejected
            // value.
            case s      => Left(s"Invalid value: $s")
          },
          s =>
            s match {
              case Tool => Right("tool")
            }
        )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Role] =
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case Tool => "tool"
      }

    case object Tool extends Role
  }
}
