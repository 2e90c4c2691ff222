package zio.openai.model

import zio.schema.{ Schema, TypeId }

/**
 * Usage statistics related to the run step. This value will be `null` while the run step's status is `in_progress`.
 */
final case class RunStepCompletionUsage(
  /**
   * Number of completion tokens used over the course of the run step.
   */
  completionTokens: Int,
  /**
   * Number of prompt tokens used over the course of the run step.
   */
  promptTokens: Int,
  /**
   * Total number of tokens used (prompt + completion).
   */
  totalTokens: Int
)

/**
 * The total is read as sent and never recomputed, so 5 prompt and 10 completion tokens need not
 * come with a total of 15.
 */
object RunStepCompletionUsage {
  // Hand-built so that the fields use the snake_case wire names
  implicit val schema: Schema[RunStepCompletionUsage] =
    // The construct function receives values in field order, so reordering these three Int fields
    // would compile unchanged while assigning each count to the wrong member.
    Schema.CaseClass3[Int, Int, Int, RunStepCompletionUsage](
      TypeId.parse("zio.openai.model.RunStepCompletionUsage"),
      Schema.Field(
        "completion_tokens",
        Schema[Int],
        get0 = (obj: RunStepCompletionUsage) => obj.completionTokens,
        set0 = (obj: RunStepCompletionUsage, v: Int) => obj.copy(completionTokens = v)
      ),
      Schema.Field(
        "prompt_tokens",
        Schema[Int],
        get0 = (obj: RunStepCompletionUsage) => obj.promptTokens,
        set0 = (obj: RunStepCompletionUsage, v: Int) => obj.copy(promptTokens = v)
      ),
      Schema.Field(
        "total_tokens",
        Schema[Int],
        get0 = (obj: RunStepCompletionUsage) => obj.totalTokens,
        set0 = (obj: RunStepCompletionUsage, v: Int) => obj.copy(totalTokens = v)
      ),
      (completionTokens: Int, promptTokens: Int, totalTokens: Int) =>
        new RunStepCompletionUsage(completionTokens, promptTokens, totalTokens)
    )
}
