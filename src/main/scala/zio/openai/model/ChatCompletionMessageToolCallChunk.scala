/*
 * Defines a tool-call record keyed by a required integer index, with optional id, tool type and
 * function part, plus the zio-schema codecs that read and write it. The record's schema lists each
 * wire field with a getter and a copy-based setter, then rebuilds the case class from the decoded
 * values. Type is a sealed trait with a single case that maps to and from the string "function".
 * Function holds optional name and arguments strings with its own two-field schema.
 */
package zio.openai.model

import zio.openai.model.ChatCompletionMessageToolCallChunk.{Function, Type}
import zio.openai.internal._
import zio.prelude.data.Optional
import zio.schema.{Schema, TypeId}

/**
 * @param id The ID of the tool call.
 * @param `type` The type of the tool. Currently, only `function` is supported.
 */
final case class ChatCompletionMessageToolCallChunk(
  index: Int,
  id: Optional[String] = Optional.Absent,
  `type`: Optional[Type] = Optional.Absent,
  function: Optional[Function] = Optional.Absent
)
object ChatCompletionMessageToolCallChunk {
  /**
   * Absent defaults let a record carry only its index.
   */
  implicit val schema: Schema[ChatCompletionMessageToolCallChunk] =
    // The wire name "type" maps to the backticked Scala field; the final constructor lambda
    // receives values in the order the fields are listed here.
    Schema.CaseClass4[Int, Optional[String], Optional[Type], Optional[Function], ChatCompletionMessageToolCallChunk](
      TypeId.parse("zio.openai.model.ChatCompletionMessageToolCallChunk"),
      Schema.Field(
        "index",
        Schema[Int],
        get0 = _.index,
        set0 = (obj: ChatCompletionMessageToolCallChunk, v: Int) => obj.copy(index = v)
      ),
      Schema.Field(
        "id",
        Schema[Optional[String]],
        get0 = _.id,
        set0 = (obj: ChatCompletionMessageToolCallChunk, v: Optional[String]) => obj.copy(id = v)
      ),
      Schema.Field(
        "type",
        Schema[Optional[Type]],
        get0 = _.`type`,
        set0 = (obj: ChatCompletionMessageToolCallChunk, v: Optional[Type]) => obj.copy(`type` = v)
      ),
      Schema.Field(
        "function",
        Schema[Optional[Function]],
        get0 = _.function,
        set0 = (obj: ChatCompletionMessageToolCallChunk, v: Optional[Function]) => obj.copy(function = v)
      ),
      (index, id, `type`, function) => ChatCompletionMessageToolCallChunk(index, id, `type`, function)
    )

  /**
   * The type of the tool. Currently, only `function` is supported.
   */
  sealed trait Type

  object Type {
    /**
     * Decoding accepts only the exact string "function"; "Function" yields Left("Invalid value:
     * Function").
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "function" => Right(Type.Function)
        case other      => Left(s"Invalid value: $other")
      },
      {
        // The match is exhaustive because Function is the sole subtype; adding a case needs a
        // branch here and in urlSegmentEncoder.
        case Type.Function => Right("function")
      }
    )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Type] =
      // Reuses the string encoder, so Type.Function appears in a URL as "function", matching the
      // schema's encoding.
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case Type.Function => "function"
      }

    case object Function extends Type
  }
  final case class Function(name: Optional[String] = Optional.Absent, arguments: Optional[String] = Optional.Absent)

  object Function {
    /**
     * Both fields use Optional, so a payload missing name or arguments still decodes.
     */
    implicit val schema: Schema[Function] = Schema.CaseClass2[Optional[String], Optional[String], Function](
      TypeId.parse("zio.openai.model.ChatCompletionMessageToolCallChunk.Function"),
      Schema.Field(
        "name",
        Schema[Optional[String]],
        get0 = _.name,
        set0 = (obj: Function, v: Optional[String]) => obj.copy(name = v)
      ),
      Schema.Field(
        "arguments",
        Schema[Optional[String]],
        get0 = _.arguments,
        set0 = (obj: Function, v: Optional[String]) => obj.copy(arguments = v)
      ),
      (name, arguments) => Function(name, arguments)
    )
  }
}
