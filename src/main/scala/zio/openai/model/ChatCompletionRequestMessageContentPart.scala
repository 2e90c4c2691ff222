/*
 * Models one part of a chat request message's content as either a text or an image case, and
 * derives a zio-schema enum schema for it. Each case wraps the model type of the same name and
 * maps that type's schema onto itself. The two case schemas are joined into an enum schema, and
 * only the annotated version is exposed implicitly.
 */
package zio.openai.model

import zio.schema._
import zio.schema.annotation._

sealed trait ChatCompletionRequestMessageContentPart

object ChatCompletionRequestMessageContentPart {
  final case class ChatCompletionRequestMessageContentPartText(
    value: zio.openai.model.ChatCompletionRequestMessageContentPartText
  ) extends ChatCompletionRequestMessageContentPart

  object ChatCompletionRequestMessageContentPartText {
    lazy val schema
      : Schema[ChatCompletionRequestMessageContentPart.ChatCompletionRequestMessageContentPartText] =
      // On decode, the transform wraps the inner value; on encode, it unwraps it with value. The
      // wrapper therefore encodes exactly like the inner model type.
      Schema[zio.openai.model.ChatCompletionRequestMessageContentPartText].transform(
        ChatCompletionRequestMessageContentPartText(_),
        _.value
      )

    lazy val schemaCase
      : Schema.Case[ChatCompletionRequestMessageContentPart, ChatCompletionRequestMessageContentPart.ChatCompletionRequestMessageContentPartText] =
      // The case is built from its name, its schema, a downcast, an identity upcast, and an
      // isInstanceOf test that tells the enum which case a value belongs to.
      Schema.Case(
        "ChatCompletionRequestMessageContentPartText",
        schema,
        _.asInstanceOf[ChatCompletionRequestMessageContentPartText],
        identity(_),
        _.isInstanceOf[ChatCompletionRequestMessageContentPartText]
      )
  }
  final case class ChatCompletionRequestMessageContentPartImage(
    value: zio.openai.model.ChatCompletionRequestMessageContentPartImage
  ) extends ChatCompletionRequestMessageContentPart

  object ChatCompletionRequestMessageContentPartImage {
    lazy val schema
      : Schema[ChatCompletionRequestMessageContentPart.ChatCompletionRequestMessageContentPartImage] =
      Schema[zio.openai.model.ChatCompletionRequestMessageContentPartImage].transform(
        ChatCompletionRequestMessageContentPartImage(_),
        _.value
      )

    lazy val schemaCase
      : Schema.Case[ChatCompletionRequestMessageContentPart, ChatCompletionRequestMessageContentPart.ChatCompletionRequestMessageContentPartImage] =
      Schema.Case(
        "ChatCompletionRequestMessageContentPartImage",
        schema,
        _.asInstanceOf[ChatCompletionRequestMessageContentPartImage],
        identity(_),
        _.isInstanceOf[ChatCompletionRequestMessageContentPartImage]
      )
  }

  /**
   * This schema is kept private so that callers resolve the schema with the discriminator setting
   * below.
   */
  private lazy val baseSchema: Schema[ChatCompletionRequestMessageContentPart] =
    Schema.EnumN(
      TypeId.parse("zio.openai.model.ChatCompletionRequestMessageContentPart"),
      CaseSet
        .Cons(
          ChatCompletionRequestMessageContentPartText.schemaCase,
          CaseSet.Empty[ChatCompletionRequestMessageContentPart]()
        )
        .:+:(ChatCompletionRequestMessageContentPartImage.schemaCase)
    )

  /**
   * With noDiscriminator, encoded parts carry no case-name wrapper, so decoding must tell text
   * from image by the shape of the value alone.
   */
  implicit lazy val schema: Schema[ChatCompletionRequestMessageContentPart] = baseSchema.annotate(
    noDiscriminator()
  )
}
