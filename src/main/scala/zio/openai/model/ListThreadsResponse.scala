/*
 * Models one page of a thread listing and gives it a zio-schema description so codecs can read and
 * write it. The case class holds the page's threads, the ids at each end of the page and a flag
 * for further results; the companion's schema maps each field to its wire name and rebuilds
 * instances through the constructor.
 */
package zio.openai.model

import zio.Chunk
import zio.schema.{Schema, TypeId}

final case class ListThreadsResponse(
  `object`: String,
  data: Chunk[ThreadObject],
  firstId: String,
  lastId: String,
  hasMore: Boolean
)

object ListThreadsResponse {
  // Explicit schema so the wire field names use snake_case
  implicit val schema: Schema[ListThreadsResponse] =
    // The type parameters, the five Field entries and the constructor lambda must follow the case
    // class's field order, so adding or reordering a field means changing all three and the
    // CaseClass arity; each setter uses copy so it changes one field only.
    Schema.CaseClass5[String, Chunk[ThreadObject], String, String, Boolean, ListThreadsResponse](
      TypeId.parse("zio.openai.model.ListThreadsResponse"),
      Schema.Field(
        name0 = "object",
        schema0 = Schema[String],
        get0 = (obj: ListThreadsResponse) => obj.`object`,
        set0 = (obj: ListThreadsResponse, v: String) => obj.copy(`object` = v)
      ),
      Schema.Field(
        name0 = "data",
        schema0 = Schema[Chunk[ThreadObject]],
        get0 = (obj: ListThreadsResponse) => obj.data,
        set0 = (obj: ListThreadsResponse, v: Chunk[ThreadObject]) => obj.copy(data = v)
      ),
      Schema.Field(
        name0 = "first_id",
        schema0 = Schema[String],
        get0 = (obj: ListThreadsResponse) => obj.firstId,
        set0 = (obj: ListThreadsResponse, v: String) => obj.copy(firstId = v)
      ),
      Schema.Field(
        name0 = "last_id",
        schema0 = Schema[String],
        get0 = (obj: ListThreadsResponse) => obj.lastId,
        set0 = (obj: ListThreadsResponse, v: String) => obj.copy(lastId = v)
      ),
      Schema.Field(
        name0 = "has_more",
        schema0 = Schema[Boolean],
        get0 = (obj: ListThreadsResponse) => obj.hasMore,
        set0 = (obj: ListThreadsResponse, v: Boolean) => obj.copy(hasMore = v)
      ),
      (`object`, data, firstId, lastId, hasMore) =>
        ListThreadsResponse(`object`, data, firstId, lastId, hasMore)
    )
}
