/*
 * Models a chat completion response whose choices each carry a finish reason and a response
 * message, and builds zio-schema codecs for it. The top-level schema maps each case class field to
 * a snake_case wire name and rebuilds the value through a constructor lambda. It finds the nested
 * ChoicesItem schema and the two string-enum schemas implicitly. Each enum decodes only from exact
 * lowercase strings and turns any other text into a Left. Its URL segment encoder writes the same
 * spellings the schema does.
 */
package zio.openai.model

import zio.Chunk
import zio.prelude.data.Optional
import zio.prelude.data.Optional.Absent
import zio.schema.{Schema, TypeId}
import zio.openai.internal._
/**
 * systemFingerprint and usage default to Absent, so callers can build a response without them.
 */
final case class CreateChatCompletionFunctionResponse(
  id: String,
  choices: Chunk[CreateChatCompletionFunctionResponse.ChoicesItem],
  created: Int,
  model: String,
  systemFingerprint: Optional[String] = Absent,
  `object`: CreateChatCompletionFunctionResponse.Object,
  usage: Optional[CompletionUsage] = Absent
)

object CreateChatCompletionFunctionResponse {
  final case class ChoicesItem(
    finishReason: CreateChatCompletionFunctionResponse.ChoicesItem.FinishReason,
    index: Int,
    message: ChatCompletionResponseMessage
  )

  object ChoicesItem {
    sealed trait FinishReason

    object FinishReason {
      /**
       * Decoding is case-sensitive: "Stop" fails with Left("Invalid value: Stop") rather than
       * mapping to Stop. A new case object needs a branch in the decoder, the encoder and
       * urlSegmentEncoder to round-trip.
       */
      implicit lazy val schema: Schema[FinishReason] = Schema[String].transformOrFail(
        {
          case ("length")          => Right(Length)
          case ("stop")            => Right(Stop)
          case ("content_filter")  => Right(Content_filter)
          case ("function_call")   => Right(Function_call)
          case other: String       => Left(s"Invalid value: $other")
        },
        {
          case (Stop)           => Right("stop")
          case (Length)         => Right("length")
          case (Function_call)  => Right("function_call")
          case (Content_filter) => Right("content_filter")
        }
      )

      /**
       * contramap turns each case object into the same string the schema emits, then hands it to
       * the string segment encoder, so URLs and bodies agree.
       */
      implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[FinishReason] =
        Encoders.URLSegmentEncoder.encodeString.contramap {
          case (Stop)           => "stop"
          case (Length)         => "length"
          case (Function_call)  => "function_call"
          case (Content_filter) => "content_filter"
        }
      case object Stop           extends FinishReason
      case object Length         extends FinishReason
      case object Function_call  extends FinishReason
      case object Content_filter extends FinishReason
    }

    /**
     * CaseClass3 passes decoded field values to the final lambda by position, so the Field order
     * must match the lambda's parameter order.
     */
    implicit val schema: Schema[ChoicesItem] =
      Schema.CaseClass3[FinishReason, Int, ChatCompletionResponseMessage, ChoicesItem](
        TypeId.parse("zio.openai.model.CreateChatCompletionFunctionResponse.ChoicesItem"),
        Schema.Field(
          "finish_reason",
          Schema[FinishReason],
          get0 = obj => obj.finishReason,
          set0 = (obj, v) => obj.copy(finishReason = v)
        ),
        Schema.Field("index", Schema[Int], get0 = obj => obj.index, set0 = (obj, v) => obj.copy(index = v)),
        Schema.Field(
          "message",
          Schema[ChatCompletionResponseMessage],
          get0 = obj => obj.message,
          set0 = (obj, v) => obj.copy(message = v)
        ),
        (finishReason, index, message) => ChoicesItem(finishReason, index, message)
      )
  }

  sealed trait Object

  object Object {
    /**
     * Only the exact string "chat.completion" decodes; every other value, including the empty
     * string, yields a Left with the offending text.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case ("chat.completion") => Right(`Chat.completion`)
        case other: String       => Left(s"Invalid value: $other")
      },
      { case (`Chat.completion`) =>
        Right("chat.completion")
      }
    )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Object] =
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case (`Chat.completion`) => "chat.completion"
      }
    /**
     * The name is backquoted because it contains a dot, so every reference needs the backticks.
     */
    case object `Chat.completion` extends Object
  }

  /**
   * The seven Fields line up by position with the seven type parameters and the constructor
   * lambda, so reordering one means reordering all three. Wire names differ from Scala names only
   * for system_fingerprint.
   */
  implicit val schema: Schema[CreateChatCompletionFunctionResponse] = Schema.CaseClass7[
    String,
    Chunk[ChoicesItem],
    Int,
    String,
    Optional[String],
    Object,
    Optional[CompletionUsage],
    CreateChatCompletionFunctionResponse
  ](
    TypeId.parse("zio.openai.model.CreateChatCompletionFunctionResponse"),
    Schema.Field("id", Schema[String], get0 = obj => obj.id, set0 = (obj, v) => obj.copy(id = v)),
    Schema.Field(
      "choices",
      Schema[Chunk[ChoicesItem]],
      get0 = obj => obj.choices,
      set0 = (obj, v) => obj.copy(choices = v)
    ),
    Schema.Field("created", Schema[Int], get0 = obj => obj.created, set0 = (obj, v) => obj.copy(created = v)),
    Schema.Field("model", Schema[String], get0 = obj => obj.model, set0 = (obj, v) => obj.copy(model = v)),
    Schema.Field(
      "system_fingerprint",
      Schema[Optional[String]],
      get0 = obj => obj.systemFingerprint,
      set0 = (obj, v) => obj.copy(systemFingerprint = v)
    ),
    Schema.Field("object", Schema[Object], get0 = obj => obj.`object`, set0 = (obj, v) => obj.copy(`object` = v)),
    Schema.Field(
      "usage",
      Schema[Optional[CompletionUsage]],
      get0 = obj => obj.usage,
      set0 = (obj, v) => obj.copy(usage = v)
    ),
    (id, choices, created, model, systemFingerprint, `object`, usage) =>
      CreateChatCompletionFunctionResponse(id, choices, created, model, systemFingerprint, `object`, usage)
  )
}
