/*
 * Models one tool call inside a chat completion message: an id, a type tag and a function with its
 * name and arguments, each paired with a zio-schema description used to encode and decode it. The
 * outer schema gets the nested Type and Function schemas by implicit lookup. Type reads and writes
 * only the string "function", and its URL segment encoder writes that same string.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{ Schema, TypeId }

final case class ChatCompletionMessageToolCall(
  id: String,
  `type`: ChatCompletionMessageToolCall.Type,
  function: ChatCompletionMessageToolCall.Function
)

object ChatCompletionMessageToolCall {
  implicit val schema: Schema[ChatCompletionMessageToolCall] =
    // Field order must match the constructor's arguments, because the final lambda rebuilds the
    // value from the decoded fields in that order.
    Schema.CaseClass3[
      String,
      ChatCompletionMessageToolCall.Type,
      ChatCompletionMessageToolCall.Function,
      ChatCompletionMessageToolCall
    ](
      TypeId.parse("zio.openai.model.ChatCompletionMessageToolCall"),
      Schema.Field[ChatCompletionMessageToolCall, String](
        "id",
        Schema[String],
        get0 = obj => obj.id,
        set0 = (obj, v) => obj.copy(id = v)
      ),
      Schema.Field[ChatCompletionMessageToolCall, ChatCompletionMessageToolCall.Type](
        "type",
        Schema[ChatCompletionMessageToolCall.Type],
        get0 = obj => obj.`type`,
        set0 = (obj, v) => obj.copy(`type` = v)
      ),
      Schema.Field[ChatCompletionMessageToolCall, ChatCompletionMessageToolCall.Function](
        "function",
        Schema[ChatCompletionMessageToolCall.Function],
        get0 = obj => obj.function,
        set0 = (obj, v) => obj.copy(function = v)
      ),
      (id, `type`, function) => ChatCompletionMessageToolCall(id, `type`, function)
    )

  sealed trait Type

  object Type {
    implicit lazy val schema: Schema[Type] =
      Schema[String].transformOrFail({
        case "function" => Right(Function)
        // Any other string fails decoding, e.g. "code" gives Left("Invalid value: code").
        case s          => Left(s"Invalid value: $s")
      }, {
        case Function => Right("function")
      })

    /**
     * Inside Type, the name Function means this case object, not the outer case class of the same
     * name.
     */
    case object Function extends Type

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Type] =
      // Maps the tag to the same string the schema writes, then reuses the plain string encoder.
      URLSegmentEncoder.encodeString.contramap {
        case Function => "function"
      }
  }

  /**
   * Arguments is kept as a raw string and is not parsed here.
   */
  final case class Function(name: String, arguments: String)

  object Function {
    implicit val schema: Schema[Function] =
      Schema.CaseClass2[String, String, Function](
        TypeId.parse("zio.openai.model.ChatCompletionMessageToolCall.Function"),
        Schema.Field[Function, String](
          "name",
          Schema[String],
          get0 = obj => obj.name,
          set0 = (obj, v) => obj.copy(name = v)
        ),
        Schema.Field[Function, String](
          "arguments",
          Schema[String],
          get0 = obj => obj.arguments,
          set0 = (obj, v) => obj.copy(arguments = v)
        ),
        (name, arguments) => Function(name, arguments)
      )
  }
}
