/*
 * Models a tool-choice value that is either a bare string mode or a named-tool object, and gives
 * it a zio-schema. The string mode maps "none" and "auto" to case objects in both directions and
 * rejects any other string. Each wrapper case builds its schema from its inner type's schema. The
 * combined enum is annotated with noDiscriminator, so no case name wraps the encoded value.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{CaseSet, Schema, TypeId}
import zio.schema.annotation.noDiscriminator

sealed trait ChatCompletionToolChoiceOption
object ChatCompletionToolChoiceOption {
  sealed trait CaseType0
  object CaseType0 {
    case object None extends CaseType0
    case object Auto extends CaseType0

    /**
     * Decoding fails for any other string: "required" yields Left("Invalid value: required").
     */
    implicit lazy val schema: Schema[CaseType0] = Schema[String].transformOrFail(
      {
        case "none" => Right(None)
        case "auto" => Right(Auto)
        case other  => Left(s"Invalid value: $other")
      },
      {
        case None => Right("none")
        case Auto => Right("auto")
      }
    )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[CaseType0] =
      // Writes the same lowercase strings that the schema encodes.
      URLSegmentEncoder.encodeString.contramap {
        case None => "none"
        case Auto => "auto"
      }
  }

  final case class Case0(value: CaseType0) extends ChatCompletionToolChoiceOption
  object Case0 {
    lazy val schema: Schema[Case0] = Schema[CaseType0].transform(Case0(_), _.value)

    /**
     * The casts are unchecked; the isInstanceOf test is what decides that a value belongs to this
     * case.
     */
    lazy val schemaCase: Schema.Case[ChatCompletionToolChoiceOption, Case0] =
      Schema.Case[ChatCompletionToolChoiceOption, Case0](
        "Case0",
        schema,
        _.asInstanceOf[Case0],
        _.asInstanceOf[ChatCompletionToolChoiceOption],
        _.isInstanceOf[Case0]
      )
  }

  final case class Case1(value: ChatCompletionNamedToolChoice) extends ChatCompletionToolChoiceOption
  object Case1 {
    lazy val schema: Schema[Case1] = Schema[ChatCompletionNamedToolChoice].transform(Case1(_), _.value)

    lazy val schemaCase: Schema.Case[ChatCompletionToolChoiceOption, Case1] =
      Schema.Case[ChatCompletionToolChoiceOption, Case1](
        "Case1",
        schema,
        _.asInstanceOf[Case1],
        _.asInstanceOf[ChatCompletionToolChoiceOption],
        _.isInstanceOf[Case1]
      )
  }

  private lazy val baseSchema: Schema[ChatCompletionToolChoiceOption] =
    Schema.EnumN(
      TypeId.parse("zio.openai.model.ChatCompletionToolChoiceOption"),
      Case1.schemaCase :+: CaseSet.Cons(Case0.schemaCase, CaseSet.Empty[ChatCompletionToolChoiceOption]())
    )

  implicit lazy val schema: Schema[ChatCompletionToolChoiceOption] =
    baseSchema.annotate(noDiscriminator())
}
