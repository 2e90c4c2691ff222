/*
 * Models one tool call in a run: an id, a type tag and a function with a name and a raw arguments
 * string. Each type carries an implicit zio-schema `Schema`, built field by field with getters and
 * copy-based setters, so codecs can encode and decode it. The type tag travels as the string
 * "function", and any other string fails to decode.
 */
package zio.openai.model

import zio.openai.internal.Encoders._
import zio.schema.{Schema, TypeId}

final case class RunToolCallObject(
  id: String,
  `type`: RunToolCallObject.Type,
  function: RunToolCallObject.Function
)

object RunToolCallObject {
  implicit val schema: Schema[RunToolCallObject] =
    // The final constructor lambda takes its arguments in the same order as the three fields are
    // listed, so the field order and the lambda must stay in step.
    Schema.CaseClass3[String, RunToolCallObject.Type, RunToolCallObject.Function, RunToolCallObject](
      TypeId.parse("zio.openai.model.RunToolCallObject"),
      Schema.Field(
        "id",
        Schema[String],
        get0 = (obj: RunToolCallObject) => obj.id,
        set0 = (obj: RunToolCallObject, v: String) => obj.copy(id = v)
      ),
      Schema.Field(
        "type",
        Schema[RunToolCallObject.Type],
        get0 = (obj: RunToolCallObject) => obj.`type`,
        set0 = (obj: RunToolCallObject, v: RunToolCallObject.Type) => obj.copy(`type` = v)
      ),
      Schema.Field(
        "function",
        Schema[RunToolCallObject.Function],
        get0 = (obj: RunToolCallObject) => obj.function,
        set0 = (obj: RunToolCallObject, v: RunToolCallObject.Function) => obj.copy(function = v)
      ),
      (id: String, `type`: RunToolCallObject.Type, function: RunToolCallObject.Function) =>
        RunToolCallObject(id, `type`, function)
    )

  final case class Function(
    name: String,
    arguments: String
  )

  object Function {
    implicit val schema: Schema[Function] =
      Schema.CaseClass2[String, String, Function](
        TypeId.parse("zio.openai.model.RunToolCallObject.Function"),
        Schema.Field(
          "name",
          Schema[String],
          get0 = (obj: Function) => obj.name,
          set0 = (obj: Function, v: String) => obj.copy(name = v)
        ),
        Schema.Field(
          "arguments",
          Schema[String],
          get0 = (obj: Function) => obj.arguments,
          set0 = (obj: Function, v: String) => obj.copy(arguments = v)
        ),
        (name: String, arguments: String) => Function(name, arguments)
      )
  }

  sealed trait Type

  object Type {
    /**
     * Decoding maps "function" to Type.Function, and any other value, such as "code", gives
     * Left("Invalid value: code"); inside Type, `Function` means the case object, not the case
     * class above.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "function" => Right(Function)
        case s          => Left(s"Invalid value: $s")
      },
      {
        case Function => Right("function")
      }
    )
    /**
     * Writes the same "function" text as the schema does, so URL segments and payloads agree.
     */
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Type] = URLSegmentEncoder.encodeString.contramap {
      case Function => "function"
    }

    case object Function extends Type {}
  }
}
