/*
 * Describes one page of runs and a zio-schema codec for it, whose wire keys are snake_case names
 * mapped onto camelCase Scala fields.
 */
package zio.openai.model

import zio.Chunk
import zio.schema.{ Schema, TypeId }

/**
 * The `object` field is backticked because object is a Scala keyword; none of the five fields is
 * an Option.
 */
final case class ListRunsResponse(`object`: String, data: Chunk[RunObject], firstId: String, lastId: String, hasMore: Boolean)
object ListRunsResponse {
  /**
   * The Field entries must stay in the same order as the parameters of ListRunsResponse.apply,
   * which builds the value from the decoded fields. The string labels are the wire keys, so
   * "first_id" fills firstId, and renaming a Scala parameter leaves the wire format unchanged.
   */
  implicit val schema: Schema[ListRunsResponse] = Schema.CaseClass5[String, Chunk[RunObject], String, String, Boolean, ListRunsResponse](
                                                    TypeId.parse("zio.openai.model.ListRunsResponse"),
                                                    Schema.Field("object", Schema[String], get0 = _.`object`, set0 = (c, v) => c.copy(`object` = v)),
                                                    Schema.Field(
                                                      "data",
                                                      Schema[Chunk[RunObject]],
                                                      get0 = _.data,
                                                      set0 = (c, v) => c.copy(data = v)
                                                    ),
                                                    Schema.Field("first_id", Schema[String], get0 = _.firstId, set0 = (c, v) => c.copy(firstId = v)),
                                                    Schema.Field("last_id", Schema[String], get0 = _.lastId, set0 = (c, v) => c.copy(lastId = v)),
                                                    Schema.Field("has_more", Schema[Boolean], get0 = _.hasMore, set0 = (c, v) => c.copy(hasMore = v)),
                                                    ListRunsResponse.apply
                                                  )
}
