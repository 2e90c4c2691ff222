package zio.openai.model

import zio.schema._

/**
  * Specifying a particular function via `{"name": "my_function"}` forces the
  * model to call that function.
  */
final case class ChatCompletionFunctionCallOption(
  /**
    * The name of the function to call.
    */
  name: String,
)

object ChatCompletionFunctionCallOption {
  implicit val schema: Schema[ChatCompletionFunctionCallOption] =
    // The field name "name" is the serialized key, so renaming the Scala field alone leaves the
    // wire key unchanged.
    Schema.CaseClass1[String, ChatCompletionFunctionCallOption](
      id0 = TypeId.parse("zio.openai.model.ChatCompletionFunctionCallOption"),
      field0 = Schema.Field(
        name0 = "name",
        schema0 = Schema[String],
        get0 = _.name,
        set0 = (a, v) => a.copy(name = v),
      ),
      defaultConstruct0 = name => ChatCompletionFunctionCallOption(name),
    )
}
