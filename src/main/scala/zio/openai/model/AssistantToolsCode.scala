/*
 * Defines a tool descriptor whose only field is a one-case enumeration, along with the codecs for
 * both. The enumeration's schema maps it to and from the string "code_interpreter", and its
 * URL-segment encoder writes the same string. The case-class schema uses that implicit enumeration
 * schema, so the value serializes as a record with a single field named "type".
 */
package zio.openai.model

import zio.openai.internal.Encoders
import zio.schema._

/**
 * @param `type`
 *   The type of tool being defined: `code_interpreter`
 */
final case class AssistantToolsCode(
  `type`: AssistantToolsCode.Type
)
object AssistantToolsCode {

  /**
   * The type of tool being defined: `code_interpreter`
   */
  sealed trait Type
  object Type {
    implicit lazy val schema: Schema[Type] =
      Schema[String].transformOrFail(
        {
          case "code_interpreter" => Right(Code_interpreter)
          // Decoding rejects every other string with a Left that echoes the input, so "function"
          // gives "Invalid value: function".
          case s                  => Left("Invalid value: " + s)
        },
        {
          case Code_interpreter => Right("code_interpreter")
        }
      )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[AssistantToolsCode.Type] =
      Encoders.URLSegmentEncoder.encodeString.contramap[AssistantToolsCode.Type] { (s: AssistantToolsCode.Type) =>
        s match {
          case Code_interpreter => "code_interpreter"
        }
      }

    case object Code_interpreter extends Type
  }

  /**
   * The record schema rebuilds the case class from the decoded tag through defaultConstruct0.
   */
  implicit val schema: Schema[AssistantToolsCode] =
    Schema.CaseClass1[Type, AssistantToolsCode](
      id0 = TypeId.parse("zio.openai.model.AssistantToolsCode"),
      field0 = Schema.Field(
        name0 = "type",
        schema0 = Schema[Type],
        get0 = (p: AssistantToolsCode) => p.`type`,
        set0 = (p: AssistantToolsCode, v: Type) => p.copy(`type` = v)
      ),
      defaultConstruct0 = (`type`: Type) => AssistantToolsCode(`type`)
    )
}
