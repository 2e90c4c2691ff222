/*
 * Models a text content part of a chat completion request and gives it zio-schema codecs. The Type
 * tag maps to and from the string "text", and the case class schema pairs that tag with the text
 * field, so generic encoders can write and rebuild the record.
 */
package zio.openai.model

import zio.openai.model.ChatCompletionRequestMessageContentPartText.Type
import zio.schema.{Schema, TypeId}

/**
 * @param type
 *   The type of the content part.
 * @param text
 *   The text content.
 */
final case class ChatCompletionRequestMessageContentPartText(`type`: Type, text: String)

object ChatCompletionRequestMessageContentPartText {

  sealed trait Type

  object Type {
    case object Text extends Type

    implicit lazy val schema: Schema[Type] = Schema[String]
      .transformOrFail[Type](
        {
          case "text" => Right(Text)
          // Decoding accepts only the exact string "text"; any other input, such as "image",
          // yields Left("Invalid value: image") rather than throwing.
          case other  => Left(s"Invalid value: $other")
        },
        {
          case Text => Right("text")
        }
      )

    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Type] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        // In URL segments, Text renders as "text", the same string the schema writes.
        case Text => "text"
      }
  }

  implicit val schema: Schema[ChatCompletionRequestMessageContentPartText] =
    // "type" and "text" are the wire keys, and the closing function rebuilds the record from the
    // decoded values in that field order.
    Schema.CaseClass2[Type, String, ChatCompletionRequestMessageContentPartText](
      TypeId.parse("zio.openai.model.ChatCompletionRequestMessageContentPartText"),
      Schema.Field[ChatCompletionRequestMessageContentPartText, Type](
        "type",
        Schema[Type],
        get0 = obj => obj.`type`,
        set0 = (obj, v) => obj.copy(`type` = v)
      ),
      Schema.Field[ChatCompletionRequestMessageContentPartText, String](
        "text",
        Schema[String],
        get0 = obj => obj.text,
        set0 = (obj, v) => obj.copy(text = v)
      ),
      (`type`, text) => ChatCompletionRequestMessageContentPartText(`type`, text)
    )
}
