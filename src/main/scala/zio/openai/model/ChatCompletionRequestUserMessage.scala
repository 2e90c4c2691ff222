/*
 * Models a chat message from a user whose content is either plain text or a non-empty list of
 * content parts, and gives each type a zio-schema codec. Role has a single case, which maps to and
 * from the string "user". Content gets its schema from an enum built out of the two per-case
 * schemas, annotated so that no case tag is written. The message schema is derived last and picks
 * up the Role and Content implicits.
 */
package zio.openai.model

import zio.prelude.data.Optional
import zio.openai.model.ChatCompletionRequestUserMessage.Content
import zio.NonEmptyChunk
import zio.schema.{ DeriveSchema, Schema }
import zio.schema.annotation.noDiscriminator
import zio.openai.internal._

/*
 * Messages sent by an end user
 */
final case class ChatCompletionRequestUserMessage(
  /*
   * The contents of the user message.
   */
  content: Content,
  /*
   * The role of the messages author, in this case `user`.
   */
  role: ChatCompletionRequestUserMessage.Role,
  /*
   * An optional name for the participant.
   */
  name: Optional[String] = Optional.Absent
)

object ChatCompletionRequestUserMessage {

  sealed trait Role
  object Role {
    case object User extends Role

    implicit lazy val schema: zio.schema.Schema[Role] =
      Schema[String].transformOrFail(
        s =>
          s match {
            case "user" => Right(Role.User)
            // Matching is exact, so "User" or "USER" is rejected with an error naming the input.
            case _      => Left(s"Invalid value: $s")
          },
        {
          // Encoding never fails, because User is the only Role.
          case Role.User => Right("user")
        }
      )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Role] =
      // Each Role turns into its wire string before URL-segment encoding, so User becomes "user".
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case User => "user"
      }
  }

  sealed trait Content

  object Content {
    final case class String(value: java.lang.String) extends Content

    object String {
      lazy val schema: Schema[String] =
        // Wraps a bare string, so "hi" decodes to String("hi") and encodes back to "hi" with no
        // wrapper object.
        Schema[java.lang.String].transform(value => String(value), _.value)

      /**
       * The last three functions downcast, upcast and test membership, and the test picks this
       * case when encoding.
       */
      lazy val schemaCase: zio.schema.Schema.Case[Content, ChatCompletionRequestUserMessage.Content.String] =
        Schema.Case(
          "String",
          schema,
          _.asInstanceOf[String],
          _.asInstanceOf[Content],
          _.isInstanceOf[String]
        )
    }

    final case class ArrayOfChatCompletionRequestMessageContentPart(value: NonEmptyChunk[ChatCompletionRequestMessageContentPart]) extends Content

    object ArrayOfChatCompletionRequestMessageContentPart {
      lazy val schema: Schema[ArrayOfChatCompletionRequestMessageContentPart] =
        // Because the wrapped type is NonEmptyChunk, this case cannot hold an empty part list.
        Schema[NonEmptyChunk[ChatCompletionRequestMessageContentPart]].transform(value => ArrayOfChatCompletionRequestMessageContentPart(value), _.value)

      lazy val schemaCase: zio.schema.Schema.Case[Content, ChatCompletionRequestUserMessage.Content.ArrayOfChatCompletionRequestMessageContentPart] =
        Schema.Case(
          "ArrayOfChatCompletionRequestMessageContentPart",
          schema,
          _.asInstanceOf[ArrayOfChatCompletionRequestMessageContentPart],
          _.asInstanceOf[Content],
          _.isInstanceOf[ArrayOfChatCompletionRequestMessageContentPart]
        )
    }

    /**
     * Cons and :+: together list the plain-text case first, followed by the content-part array
     * case.
     */
    private lazy val baseSchema: Schema[Content] =
      Schema.EnumN(
        zio.schema.TypeId.parse("zio.openai.model.ChatCompletionRequestUserMessage.Content"),
        zio.schema.CaseSet
          .Cons(String.schemaCase, zio.schema.CaseSet.Empty[Content]())
          .:+:(
            ArrayOfChatCompletionRequestMessageContentPart.schemaCase
          )
      )

    /**
     * With noDiscriminator, each case is written as its bare value and not inside a field named
     * after the case.
     */
    implicit lazy val schema: Schema[Content] = baseSchema.annotate(noDiscriminator())

  }

  /**
   * The name field defaults to Absent when it is not given.
   */
  implicit val schema: Schema[ChatCompletionRequestUserMessage] =
    DeriveSchema.gen[ChatCompletionRequestUserMessage]
}
