/*
 * Describes a callable function by a required name plus an optional description and optional
 * parameters, and exposes a zio-schema record schema that maps each field by its wire name. The
 * optional fields default to Absent, so a caller can build an instance from just a name.
 */
package zio.openai.model

import zio.prelude.data.Optional
import zio.schema.Schema

final case class ChatCompletionFunctions(
  description: Optional[String] = Optional.Absent,
  name: String,
  parameters: Optional[FunctionParameters] = Optional.Absent
)

object ChatCompletionFunctions {

  implicit val schema: Schema[ChatCompletionFunctions] =
    // The type parameters list field types in the same order as field0 to field2, and the
    // constructor below depends on that order.
    Schema.CaseClass3[Optional[String], String, Optional[FunctionParameters], ChatCompletionFunctions](
      id0 = zio.schema.TypeId.parse("zio.openai.model.ChatCompletionFunctions"),
      field0 = Schema.Field(
        "description",
        zio.openai.internal.optionalSchema[String],
        get0 = (a: ChatCompletionFunctions) => a.description,
        set0 = (a: ChatCompletionFunctions, b: Optional[String]) => a.copy(description = b)
      ),
      field1 = Schema.Field(
        "name",
        Schema[String],
        get0 = (a: ChatCompletionFunctions) => a.name,
        set0 = (a: ChatCompletionFunctions, b: String) => a.copy(name = b)
      ),
      field2 = Schema.Field(
        "parameters",
        zio.openai.internal.optionalSchema[FunctionParameters],
        get0 = (a: ChatCompletionFunctions) => a.parameters,
        set0 = (a: ChatCompletionFunctions, b: Optional[FunctionParameters]) => a.copy(parameters = b)
      ),
      construct0 = (description: Optional[String], name: String, parameters: Optional[FunctionParameters]) =>
        ChatCompletionFunctions(description, name, parameters)
    )
}
