package zio.openai.model

import zio.schema.{ Schema, TypeId }

/**
 * Usage statistics related to the run. This value will be `null` if the run is not in a terminal state (i.e.
 * `in_progress`, `queued`, etc.).
 */
final case class RunCompletionUsage(
  /**
   * Number of completion tokens used over the course of the run.
   */
  completionTokens: Int,
  /**
   * Number of prompt tokens used over the course of the run.
   */
  promptTokens: Int,
  /**
   * Total number of tokens used (prompt + completion).
   */
  totalTokens: Int
)

/**
 * Decoding does not check that totalTokens equals promptTokens plus completionTokens; 5 prompt and
 * 10 completion tokens keep whatever total arrives, not necessarily 15.
 */
object RunCompletionUsage {
  // Hand-built so that the fields use the snake_case wire names
  implicit val schema: Schema[RunCompletionUsage] =
    // Fields must stay in constructor order: the final function takes the decoded values
    // positionally, and swapping two Int fields still compiles but mixes up the counts.
    Schema.CaseClass3[Int, Int, Int, RunCompletionUsage](
      TypeId.parse("zio.openai.model.RunCompletionUsage"),
      Schema.Field(
        "completion_tokens",
        Schema[Int],
        get0 = (obj: RunCompletionUsage) => obj.completionTokens,
        set0 = (obj: RunCompletionUsage, v: Int) => obj.copy(completionTokens = v)
      ),
      Schema.Field(
        "prompt_tokens",
        Schema[Int],
        get0 = (obj: RunCompletionUsage) => obj.promptTokens,
        set0 = (obj: RunCompletionUsage, v: Int) => obj.copy(promptTokens = v)
      ),
      Schema.Field(
        "total_tokens",
        Schema[Int],
        get0 = (obj: RunCompletionUsage) => obj.totalTokens,
        set0 = (obj: RunCompletionUsage, v: Int) => obj.copy(totalTokens = v)
      ),
      (completionTokens: Int, promptTokens: Int, totalTokens: Int) =>
        new RunCompletionUsage(completionTokens, promptTokens, totalTokens)
    )
}
