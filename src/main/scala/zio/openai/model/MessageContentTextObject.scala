/*
 * Describes a text message content block, with a type tag and a text payload, and gives each part
 * a zio-schema Schema for encoding and decoding. The type tag is a single-value enum stored as the
 * string "text". The payload holds a string plus a chunk of annotations. Each annotation is one of
 * two wrapper cases, and each wrapper holds a model object defined in the same package under the
 * same name. The annotation union is written without a discriminator, so each item appears as its
 * wrapped object's fields.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.model
import zio.schema.annotation.noDiscriminator
import zio.schema.{CaseSet, Schema, TypeId}

final case class MessageContentTextObject(`type`: MessageContentTextObject.Type, text: MessageContentTextObject.Text)

object MessageContentTextObject {
  /**
   * Builds the schema field by field: each field's getter reads the value for encoding, and the
   * final constructor lambda rebuilds the object when decoding.
   */
  implicit val schema: Schema[MessageContentTextObject] = Schema.CaseClass2[Type, Text, MessageContentTextObject](
    TypeId.parse("zio.openai.model.MessageContentTextObject"),
    Schema.Field[MessageContentTextObject, Type](
      "type",
      Schema[Type],
      get0 = _.`type`,
      set0 = (obj: MessageContentTextObject, v: Type) => obj.copy(`type` = v)
    ),
    Schema.Field[MessageContentTextObject, Text](
      "text",
      Schema[Text],
      get0 = _.text,
      set0 = (obj: MessageContentTextObject, v: Text) => obj.copy(text = v)
    ),
    (`type`: Type, text: Text) => MessageContentTextObject(`type`, text)
  )

  sealed trait Type
  object Type {
    case object Text extends Type

    /**
     * Decoding only accepts the exact string "text", so any other string, such as "Text", fails
     * with "Invalid value: Text". Encoding cannot fail, because Text is the only case.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "text" => Right(Text)
        case other  => Left(s"Invalid value: $other")
      },
      {
        case Text => Right("text")
      }
    )

    /**
     * Gives the same "text" string as the schema, so a tag used in a URL path matches its JSON
     * form.
     */
    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Type] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        case Text => "text"
      }
  }

  final case class Text(
    value: String,
    annotations: Chunk[Text.AnnotationsItem]
  )

  object Text {
    /**
     * The annotations chunk may be empty, which stands for text with no citations or file paths.
     */
    implicit val schema: Schema[Text] = Schema.CaseClass2[String, Chunk[AnnotationsItem], Text](
      TypeId.parse("zio.openai.model.MessageContentTextObject.Text"),
      Schema.Field[Text, String](
        "value",
        Schema[String],
        get0 = _.value,
        set0 = (obj: Text, v: String) => obj.copy(value = v)
      ),
      Schema.Field[Text, Chunk[AnnotationsItem]](
        "annotations",
        Schema[Chunk[AnnotationsItem]],
        get0 = _.annotations,
        set0 = (obj: Text, v: Chunk[AnnotationsItem]) => obj.copy(annotations = v)
      ),
      (value: String, annotations: Chunk[AnnotationsItem]) => Text(value, annotations)
    )

    sealed trait AnnotationsItem

    object AnnotationsItem {
      /**
       * The case set starts with the file-citation case and then prepends the file-path case with
       * :+:, so both annotation variants are registered under this one enum.
       */
      private lazy val baseSchema: Schema[AnnotationsItem] = Schema.EnumN(
        TypeId.parse("zio.openai.model.MessageContentTextObject.Text.AnnotationsItem"),
        CaseSet
          .Cons(
            MessageContentTextAnnotationsFileCitationObject.schemaCase,
            CaseSet.Empty[AnnotationsItem]()
          )
          .:+:(MessageContentTextAnnotationsFilePathObject.schemaCase)
      )

      // Cases are encoded as their wrapped value, without a discriminator
      implicit lazy val schema: Schema[AnnotationsItem] = baseSchema.annotate(new noDiscriminator())

      final case class MessageContentTextAnnotationsFileCitationObject(
        value: model.MessageContentTextAnnotationsFileCitationObject
      ) extends AnnotationsItem

      object MessageContentTextAnnotationsFileCitationObject {
        /**
         * Wraps the model object on decode and unwraps it with value on encode, so the round trip
         * adds no fields.
         */
        lazy val schema: Schema[MessageContentTextAnnotationsFileCitationObject] =
          Schema[model.MessageContentTextAnnotationsFileCitationObject].transform(
            MessageContentTextAnnotationsFileCitationObject(_),
            _.value
          )

        /**
         * The cast in the third argument assumes the value is this case, so it is valid only for
         * values that pass the isInstanceOf test in the fifth argument. The second cast only
         * upcasts to AnnotationsItem.
         */
        lazy val schemaCase: Schema.Case[AnnotationsItem, MessageContentTextAnnotationsFileCitationObject] =
          Schema.Case[AnnotationsItem, MessageContentTextAnnotationsFileCitationObject](
            "MessageContentTextAnnotationsFileCitationObject",
            schema,
            _.asInstanceOf[MessageContentTextAnnotationsFileCitationObject],
            _.asInstanceOf[AnnotationsItem],
            _.isInstanceOf[MessageContentTextAnnotationsFileCitationObject]
          )
      }

      final case class MessageContentTextAnnotationsFilePathObject(
        value: model.MessageContentTextAnnotationsFilePathObject
      ) extends AnnotationsItem

      object MessageContentTextAnnotationsFilePathObject {
        /**
         * Mirrors the citation case: the wrapper is a thin transform over the file-path model
         * schema.
         */
        lazy val schema: Schema[MessageContentTextAnnotationsFilePathObject] =
          Schema[model.MessageContentTextAnnotationsFilePathObject].transform(
            MessageContentTextAnnotationsFilePathObject(_),
            _.value
          )

        /**
         * Registered under the wrapper's class name. With no discriminator, that name is not
         * written into the encoded output.
         */
        lazy val schemaCase: Schema.Case[AnnotationsItem, MessageContentTextAnnotationsFilePathObject] =
          Schema.Case[AnnotationsItem, MessageContentTextAnnotationsFilePathObject](
            "MessageContentTextAnnotationsFilePathObject",
            schema,
            _.asInstanceOf[MessageContentTextAnnotationsFilePathObject],
            _.asInstanceOf[AnnotationsItem],
            _.isInstanceOf[MessageContentTextAnnotationsFilePathObject]
          )
      }
    }
  }
}
