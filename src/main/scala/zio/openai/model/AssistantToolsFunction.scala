/*
 * Models a function tool with two fields: a one-case tag, and a FunctionObject whose schema is
 * found implicitly. The tag's schema accepts only the string "function", and its URL-segment
 * encoder writes that same string. The case-class schema combines the two field schemas, keyed by
 * the names "type" and "function".
 */
package zio.openai.model

import zio.openai.internal.Encoders
import zio.schema._

final case class AssistantToolsFunction(
  `type`: AssistantToolsFunction.Type,
  function: FunctionObject
)
object AssistantToolsFunction {
  sealed trait Type
  object Type {
    implicit lazy val schema: Schema[Type] =
      Schema[String].transformOrFail(
        {
          case "function" => Right(Function)
          // Any other input, such as "code_interpreter", fails with "Invalid value:
          // code_interpreter"; encoding always succeeds because Function is the only case.
          case s          => Left("Invalid value: " + s)
        },
        {
          case Function => Right("function")
        }
      )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[AssistantToolsFunction.Type] =
      Encoders.URLSegmentEncoder.encodeString.contramap[AssistantToolsFunction.Type] { (s: AssistantToolsFunction.Type) =>
        s match {
          case Function => "function"
        }
      }

    case object Function extends Type
  }

  implicit val schema: Schema[AssistantToolsFunction] =
    // Fields are given in constructor order, and construct0 takes the decoded tag and function in
    // that same order.
    Schema.CaseClass2[Type, FunctionObject, AssistantToolsFunction](
      id0 = TypeId.parse("zio.openai.model.AssistantToolsFunction"),
      field0 = Schema.Field(
        name0 = "type",
        schema0 = Schema[Type],
        get0 = (p: AssistantToolsFunction) => p.`type`,
        set0 = (p: AssistantToolsFunction, v: Type) => p.copy(`type` = v)
      ),
      field1 = Schema.Field(
        name0 = "function",
        schema0 = Schema[FunctionObject],
        get0 = (p: AssistantToolsFunction) => p.function,
        set0 = (p: AssistantToolsFunction, v: FunctionObject) => p.copy(function = v)
      ),
      construct0 = (`type`: Type, function: FunctionObject) => AssistantToolsFunction(`type`, function)
    )
}
