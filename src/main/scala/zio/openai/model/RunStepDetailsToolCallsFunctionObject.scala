/*
 * Models one function tool call inside a run step: an id, a type tag, and a nested function with
 * its name, arguments and an output that may be absent. Each type gets a hand-built zio-schema
 * Schema for encoding and decoding. The tag maps to and from the single string "function", and the
 * outer schema reuses the Type and Function schemas for its "type" and "function" fields.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.openai.internal.optionalSchema
import zio.prelude.data.{Optional => PreludeOptional}
import zio.schema.Schema

final case class RunStepDetailsToolCallsFunctionObject(
  id: String,
  `type`: RunStepDetailsToolCallsFunctionObject.Type,
  function: RunStepDetailsToolCallsFunctionObject.Function
)

object RunStepDetailsToolCallsFunctionObject {
  /**
   * Sealed, so the matches in the schema and the URL encoder below are exhaustive, and a new case
   * must be added to both.
   */
  sealed trait Type

  object Type {
    case object Function extends Type

    /**
     * Decoding any other string fails, e.g. "tool" gives Left("Invalid value: tool"); encoding
     * always succeeds because Function is the only case.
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
     * Writes the same literal as the schema, so a tag placed in a URL matches the one in a body.
     */
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Type] =
      URLSegmentEncoder.encodeString.contramap {
        case Function => "function"
      }
  }

  /**
   * Arguments stay a raw string and are not parsed here.
   */
  final case class Function(name: String, arguments: String, output: PreludeOptional[String])

  object Function {
    implicit val schema: Schema[Function] =
      // Field names are the wire keys; each setter uses copy, so it returns a new value and leaves
      // the other fields unchanged.
      Schema.CaseClass3[String, String, PreludeOptional[String], Function](
        id0 = zio.schema.TypeId.parse("zio.openai.model.RunStepDetailsToolCallsFunctionObject.Function"),
        field01 = Schema.Field(
          name0 = "name",
          schema0 = Schema[String],
          get0 = (a: Function) => a.name,
          set0 = (a: Function, b: String) => a.copy(name = b)
        ),
        field02 = Schema.Field(
          name0 = "arguments",
          schema0 = Schema[String],
          get0 = (a: Function) => a.arguments,
          set0 = (a: Function, b: String) => a.copy(arguments = b)
        ),
        field03 = Schema.Field(
          name0 = "output",
          schema0 = Schema[PreludeOptional[String]],
          get0 = (a: Function) => a.output,
          set0 = (a: Function, b: PreludeOptional[String]) => a.copy(output = b)
        ),
        construct0 = (name, arguments, output) => Function(name, arguments, output)
      )
  }

  /**
   * The wire key is the plain word "type", while the Scala field needs backticks because type is a
   * keyword.
   */
  implicit val schema: Schema[RunStepDetailsToolCallsFunctionObject] =
    Schema.CaseClass3[
      String,
      RunStepDetailsToolCallsFunctionObject.Type,
      RunStepDetailsToolCallsFunctionObject.Function,
      RunStepDetailsToolCallsFunctionObject
    ](
      id0 = zio.schema.TypeId.parse("zio.openai.model.RunStepDetailsToolCallsFunctionObject"),
      field01 = Schema.Field(
        name0 = "id",
        schema0 = Schema[String],
        get0 = (a: RunStepDetailsToolCallsFunctionObject) => a.id,
        set0 = (a: RunStepDetailsToolCallsFunctionObject, b: String) => a.copy(id = b)
      ),
      field02 = Schema.Field(
        name0 = "type",
        schema0 = Schema[RunStepDetailsToolCallsFunctionObject.Type],
        get0 = (a: RunStepDetailsToolCallsFunctionObject) => a.`type`,
        set0 = (a: RunStepDetailsToolCallsFunctionObject, b: RunStepDetailsToolCallsFunctionObject.Type) =>
          a.copy(`type` = b)
      ),
      field03 = Schema.Field(
        name0 = "function",
        schema0 = Schema[RunStepDetailsToolCallsFunctionObject.Function],
        get0 = (a: RunStepDetailsToolCallsFunctionObject) => a.function,
        set0 = (a: RunStepDetailsToolCallsFunctionObject, b: RunStepDetailsToolCallsFunctionObject.Function) =>
          a.copy(function = b)
      ),
      construct0 = (id, `type`, function) => RunStepDetailsToolCallsFunctionObject(id, `type`, function)
    )
}
