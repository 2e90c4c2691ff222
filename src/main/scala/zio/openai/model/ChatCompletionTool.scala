/*
 * Models a tool entry as a type tag plus a FunctionObject, with a schema that reads and writes the
 * tag as the string "function" and a URL segment encoder for it.
 */
package zio.openai.model

import zio.openai.internal.Encoders
import zio.schema.{DeriveSchema, Schema}

final case class ChatCompletionTool(
  `type`: ChatCompletionTool.Type,
  function: FunctionObject
)

object ChatCompletionTool {

  sealed trait Type

  object Type {
    case object Function extends Type
    /**
     * Decoding any other string fails, e.g. "tool" gives Left("Invalid value: tool"); encoding
     * always succeeds because Function is the only case.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail({
      case "function" => Right(Function)
      case invalid    => Left(s"Invalid value: $invalid")
    }, {
      case Function => Right("function")
    })

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Type] =
      Encoders.URLSegmentEncoder.encodeString.contramap({
        case Function => "function"
      })
  }

  /**
   * The derived schema picks up Type.schema for the `type` field.
   */
  implicit val schema: Schema[ChatCompletionTool] = DeriveSchema.gen
}
