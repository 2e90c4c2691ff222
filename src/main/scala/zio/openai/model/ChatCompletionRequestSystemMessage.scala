/*
 * Defines a system-role chat request message and its zio-schema codec, where the role is a
 * single-valued enumeration carried as the string "system". The case class schema describes three
 * named fields by getter and copy-based setter, and a final function rebuilds the message from
 * decoded values. Role has its own string-based schema and a URL segment encoder that must agree
 * on the wire string.
 */
package zio.openai.model

import zio.openai.internal._
import zio.prelude.data.Optional
import zio.schema.Schema

final case class ChatCompletionRequestSystemMessage(
  content: String,
  role: ChatCompletionRequestSystemMessage.Role,
  name: Optional[String] = Optional.Absent
)

object ChatCompletionRequestSystemMessage {

  implicit val schema: Schema[ChatCompletionRequestSystemMessage] =
    // Fields are listed in the same order as the final lambda's parameters, which rebuilds the
    // message from the decoded values by position.
    Schema.CaseClass3[String, ChatCompletionRequestSystemMessage.Role, Optional[String], ChatCompletionRequestSystemMessage](
      zio.schema.TypeId.parse("zio.openai.model.ChatCompletionRequestSystemMessage"),
      Schema.Field(
        name0 = "content",
        schema0 = Schema[String],
        get0 = _.content,
        set0 = (x, v) => x.copy(content = v)
      ),
      Schema.Field(
        name0 = "role",
        schema0 = Schema[ChatCompletionRequestSystemMessage.Role],
        get0 = _.role,
        set0 = (x, v) => x.copy(role = v)
      ),
      Schema.Field(
        name0 = "name",
        schema0 = Schema[Optional[String]],
        get0 = _.name,
        set0 = (x, v) => x.copy(name = v)
      ),
      (content, role, name) => ChatCompletionRequestSystemMessage(content, role, name)
    )

  sealed trait Role

  object Role {

    /**
     * Decoding is a transform over the plain string schema. The encoding match covers only System,
     * so a new case object under the sealed Role needs a branch here and in the URL segment
     * encoder.
     */
    implicit lazy val schema: Schema[ChatCompletionRequestSystemMessage.Role] =
      Schema[String].transformOrFail(
        s =>
          s match {
            case "system" => Right(System)
            // Matching is exact and case-sensitive, so any value other than "system", including
            // "System" or an empty string, fails decoding with this message.
            case _        => Left("Invalid value: " + s)
          },
        s =>
          s match {
            case System => Right("system")
          }
      )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[ChatCompletionRequestSystemMessage.Role] = {
      Encoders.URLSegmentEncoder.encodeString.contramap[ChatCompletionRequestSystemMessage.Role] {
        // Must match the schema's wire string.
        case System => "system"
      }
    }

    case object System extends ChatCompletionRequestSystemMessage.Role
  }
}
