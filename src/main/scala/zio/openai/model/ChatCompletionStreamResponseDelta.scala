/*
 * Models one incremental piece of a streamed chat completion message, with each part optional so a
 * delta can carry only some of them. zio-schema schemas map the case classes to and from their
 * wire form: the top-level four-field schema nests the FunctionCall schema, a chunk of tool-call
 * schemas and the string-based Role schema. Role's lowercase strings are written out in both its
 * schema and its URL-segment encoder, so the two mappings must be kept in step.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.internal._
import zio.prelude.data.Optional
import zio.schema.{Schema, TypeId}

/**
 * Every field defaults to Absent, so a delta holding only text can be built as
 * ChatCompletionStreamResponseDelta(content = Optional.Present("Hi")).
 */
final case class ChatCompletionStreamResponseDelta(
  content: Optional[String] = Optional.Absent,
  functionCall: Optional[ChatCompletionStreamResponseDelta.FunctionCall] = Optional.Absent,
  toolCalls: Optional[Chunk[ChatCompletionMessageToolCallChunk]] = Optional.Absent,
  role: Optional[ChatCompletionStreamResponseDelta.Role] = Optional.Absent
)
object ChatCompletionStreamResponseDelta                        {
  /**
   * Being sealed lets the compiler check that the encoding matches below cover all four roles.
   */
  sealed trait Role
  object Role {
    case object System    extends Role
    case object User      extends Role
    case object Assistant extends Role
    case object Tool      extends Role

    /**
     * Decoding reads a plain string and maps it onto a case object; the reverse function is total,
     * so encoding a Role never fails.
     */
    implicit lazy val schema: Schema[Role] = Schema[String].transformOrFail(
      s =>
        s match {
          case "system"    => Right(System)
          case "user"      => Right(User)
          case "assistant" => Right(Assistant)
          case "tool"      => Right(Tool)
          // Any other string fails decoding, e.g. "developer" yields Left("Invalid value:
          // developer").
          case other       => Left("Invalid value: " + other)
        },
      s =>
        s match {
          case System    => Right("system")
          case User      => Right("user")
          case Assistant => Right("assistant")
          case Tool      => Right("tool")
        }
    )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Role] =
      // The strings here repeat the schema's encoding side, so a role renders the same in a URL
      // segment as in JSON.
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case Role.System    => "system"
        case Role.User      => "user"
        case Role.Assistant => "assistant"
        case Role.Tool      => "tool"
      }
  }

  final case class FunctionCall(
    arguments: Optional[String] = Optional.Absent,
    name: Optional[String] = Optional.Absent
  )
  object FunctionCall {
    /**
     * The constructor lambda receives field values in declaration order, arguments then name,
     * matching the two Field entries above.
     */
    implicit val schema: Schema[FunctionCall] = Schema.CaseClass2(
      TypeId.parse("zio.openai.model.ChatCompletionStreamResponseDelta.FunctionCall"),
      Schema.Field(
        "arguments",
        Schema[Optional[String]],
        get0 = (obj: FunctionCall) => obj.arguments,
        set0 = (obj: FunctionCall, v: Optional[String]) => obj.copy(arguments = v)
      ),
      Schema.Field(
        "name",
        Schema[Optional[String]],
        get0 = (obj: FunctionCall) => obj.name,
        set0 = (obj: FunctionCall, v: Optional[String]) => obj.copy(name = v)
      ),
      (arguments: Optional[String], name: Optional[String]) => FunctionCall(arguments, name)
    )
  }

  // Field names follow the API's snake_case JSON keys
  implicit val schema: Schema[ChatCompletionStreamResponseDelta] = Schema.CaseClass4(
    TypeId.parse("zio.openai.model.ChatCompletionStreamResponseDelta"),
    Schema.Field(
      "content",
      Schema[Optional[String]],
      get0 = (obj: ChatCompletionStreamResponseDelta) => obj.content,
      set0 = (obj: ChatCompletionStreamResponseDelta, v: Optional[String]) => obj.copy(content = v)
    ),
    Schema.Field(
      "function_call",
      Schema[Optional[FunctionCall]],
      get0 = (obj: ChatCompletionStreamResponseDelta) => obj.functionCall,
      set0 = (obj: ChatCompletionStreamResponseDelta, v: Optional[FunctionCall]) => obj.copy(functionCall = v)
    ),
    Schema.Field(
      "tool_calls",
      Schema[Optional[Chunk[ChatCompletionMessageToolCallChunk]]],
      get0 = (obj: ChatCompletionStreamResponseDelta) => obj.toolCalls,
      set0 = (obj: ChatCompletionStreamResponseDelta, v: Optional[Chunk[ChatCompletionMessageToolCallChunk]]) =>
        obj.copy(toolCalls = v)
    ),
    Schema.Field(
      "role",
      Schema[Optional[Role]],
      get0 = (obj: ChatCompletionStreamResponseDelta) => obj.role,
      set0 = (obj: ChatCompletionStreamResponseDelta, v: Optional[Role]) => obj.copy(role = v)
    ),
    (
      content: Optional[String],
      functionCall: Optional[FunctionCall],
      toolCalls: Optional[Chunk[ChatCompletionMessageToolCallChunk]],
      role: Optional[Role]
    ) => ChatCompletionStreamResponseDelta(content, functionCall, toolCalls, role)
  )
}
