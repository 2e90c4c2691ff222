/*
 * Models the tool-call details of a run step as a fixed type tag plus a list of tool calls, and
 * gives them zio-schema codecs. The record schema maps the JSON fields "type" and "tool_calls"
 * onto the case class. Type is a one-value string enum, and decoding rejects any other string.
 * Each ToolCallsItem wraps one of three model objects. The three are joined into an enum schema
 * that is encoded with no discriminator field, so the JSON for an item carries no case name.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.model
import zio.schema.annotation.noDiscriminator
import zio.schema.{CaseSet, Schema, TypeId}

/**
 * Details of the tool call.
 *
 * @param `type` Always `tool_calls`.
 */
final case class RunStepDetailsToolCallsObject(
  `type`: RunStepDetailsToolCallsObject.Type,
  toolCalls: Chunk[RunStepDetailsToolCallsObject.ToolCallsItem]
)

object RunStepDetailsToolCallsObject {
  /**
   * The JSON key "tool_calls" differs from the Scala field toolCalls. The get0 and set0 pairs read
   * and copy single fields. The final constructor rebuilds the object from both decoded fields.
   */
  implicit val schema: Schema[RunStepDetailsToolCallsObject] =
    Schema.CaseClass2[Type, Chunk[ToolCallsItem], RunStepDetailsToolCallsObject](
      TypeId.parse("zio.openai.model.RunStepDetailsToolCallsObject"),
      Schema.Field(
        "type",
        Schema[Type],
        get0 = _.`type`,
        set0 = (obj, v) => obj.copy(`type` = v)
      ),
      Schema.Field(
        "tool_calls",
        Schema[Chunk[ToolCallsItem]],
        get0 = _.toolCalls,
        set0 = (obj, v) => obj.copy(toolCalls = v)
      ),
      (`type`, toolCalls) => RunStepDetailsToolCallsObject(`type`, toolCalls)
    )

  sealed trait Type
  object Type {

    /**
     * Always `tool_calls`.
     */
    case object Tool_calls extends Type

    /**
     * Decoding accepts only the exact string "tool_calls". For example, "TOOL_CALLS" yields
     * Left("Invalid value: TOOL_CALLS"). The encoding match covers every case because Tool_calls
     * is the only one.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "tool_calls" => Right(Tool_calls)
        case other        => Left("Invalid value: " + other)
      },
      {
        case Tool_calls => Right("tool_calls")
      }
    )
    /**
     * Writes the same "tool_calls" text into URL segments that the JSON schema writes.
     */
    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Type] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        case Tool_calls => "tool_calls"
      }
  }

  /**
   * Each case wraps a model class of the same simple name, so the Scala type tells which kind of
   * tool call a list entry holds.
   */
  sealed trait ToolCallsItem

  object ToolCallsItem {
    final case class RunStepDetailsToolCallsCodeObject(
      value: model.RunStepDetailsToolCallsCodeObject
    ) extends ToolCallsItem
    object RunStepDetailsToolCallsCodeObject {
      /**
       * Reuses the wrapped model's schema through a lossless transform, so the wrapper adds no
       * layer of its own to the JSON.
       */
      lazy val schema
        : Schema[ToolCallsItem.RunStepDetailsToolCallsCodeObject] = Schema[model.RunStepDetailsToolCallsCodeObject].transform(
        value => RunStepDetailsToolCallsCodeObject(value),
        _.value
      )

      /**
       * The two casts are used together with the isInstanceOf test. The string is this case's
       * identifier inside the enum schema.
       */
      lazy val schemaCase
        : Schema.Case[ToolCallsItem, ToolCallsItem.RunStepDetailsToolCallsCodeObject] = Schema
        .Case[ToolCallsItem, ToolCallsItem.RunStepDetailsToolCallsCodeObject](
          "RunStepDetailsToolCallsCodeObject",
          schema,
          _.asInstanceOf[ToolCallsItem.RunStepDetailsToolCallsCodeObject],
          _.asInstanceOf[ToolCallsItem],
          _.isInstanceOf[ToolCallsItem.RunStepDetailsToolCallsCodeObject]
        )
    }
    final case class RunStepDetailsToolCallsRetrievalObject(
      value: model.RunStepDetailsToolCallsRetrievalObject
    ) extends ToolCallsItem
    object RunStepDetailsToolCallsRetrievalObject {
      /**
       * Same pattern as the code case: the retrieval wrapper encodes exactly as its inner model
       * object.
       */
      lazy val schema
        : Schema[ToolCallsItem.RunStepDetailsToolCallsRetrievalObject] = Schema[
        model.RunStepDetailsToolCallsRetrievalObject
      ].transform(
        value => RunStepDetailsToolCallsRetrievalObject(value),
        _.value
      )

      lazy val schemaCase
        : Schema.Case[ToolCallsItem, ToolCallsItem.RunStepDetailsToolCallsRetrievalObject] = Schema
        .Case[ToolCallsItem, ToolCallsItem.RunStepDetailsToolCallsRetrievalObject](
          "RunStepDetailsToolCallsRetrievalObject",
          schema,
          _.asInstanceOf[ToolCallsItem.RunStepDetailsToolCallsRetrievalObject],
          _.asInstanceOf[ToolCallsItem],
          _.isInstanceOf[ToolCallsItem.RunStepDetailsToolCallsRetrievalObject]
        )
    }
    final case class RunStepDetailsToolCallsFunctionObject(
      value: model.RunStepDetailsToolCallsFunctionObject
    ) extends ToolCallsItem
    object RunStepDetailsToolCallsFunctionObject {
      /**
       * Same pattern again, for the function-call wrapper.
       */
      lazy val schema
        : Schema[ToolCallsItem.RunStepDetailsToolCallsFunctionObject] = Schema[
        model.RunStepDetailsToolCallsFunctionObject
      ].transform(
        value => RunStepDetailsToolCallsFunctionObject(value),
        _.value
      )

      lazy val schemaCase
        : Schema.Case[ToolCallsItem, ToolCallsItem.RunStepDetailsToolCallsFunctionObject] = Schema
        .Case[ToolCallsItem, ToolCallsItem.RunStepDetailsToolCallsFunctionObject](
          "RunStepDetailsToolCallsFunctionObject",
          schema,
          _.asInstanceOf[ToolCallsItem.RunStepDetailsToolCallsFunctionObject],
          _.asInstanceOf[ToolCallsItem],
          _.isInstanceOf[ToolCallsItem.RunStepDetailsToolCallsFunctionObject]
        )
    }

    /**
     * Kept private so that outside code only sees the annotated schema below. Each of the three
     * case wrappers is added to the CaseSet once.
     */
    private lazy val baseSchema: Schema[ToolCallsItem] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.RunStepDetailsToolCallsObject.ToolCallsItem"),
        CaseSet
          .Cons(RunStepDetailsToolCallsCodeObject.schemaCase, CaseSet.Empty[ToolCallsItem]())
          .:+:(RunStepDetailsToolCallsRetrievalObject.schemaCase)
          .:+:(RunStepDetailsToolCallsFunctionObject.schemaCase)
      )
    // The cases are encoded without a discriminator field
    implicit lazy val schema: Schema[ToolCallsItem] = baseSchema.annotate(noDiscriminator())
  }
}
