/*
 * Pairs a chunk of fine-tune events with the package-level Object type, which is not
 * FineTuneEvent.Object, and gives the pair a zio-schema codec. Its "data" and "object" fields each
 * reuse the implicit schema of their own type.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.model
import zio.schema.{Schema, TypeId}

final case class ListFineTuneEventsResponse(data: Chunk[model.FineTuneEvent], `object`: model.Object)

object ListFineTuneEventsResponse {
  implicit val schema: zio.schema.Schema[ListFineTuneEventsResponse] =
    // Decoding "data" runs FineTuneEvent's schema on each element, so one element with an unknown
    // object string fails the whole response.
    Schema.CaseClass2[Chunk[model.FineTuneEvent], model.Object, ListFineTuneEventsResponse](
      TypeId.parse("zio.openai.model.ListFineTuneEventsResponse"),
      Schema.Field(
        "data",
        Schema[Chunk[model.FineTuneEvent]],
        get0 = (obj: ListFineTuneEventsResponse) => obj.data,
        set0 = (obj: ListFineTuneEventsResponse, v: Chunk[model.FineTuneEvent]) => obj.copy(data = v)
      ),
      Schema.Field(
        "object",
        Schema[model.Object],
        get0 = (obj: ListFineTuneEventsResponse) => obj.`object`,
        set0 = (obj: ListFineTuneEventsResponse, v: model.Object) => obj.copy(`object` = v)
      ),
      (data: Chunk[model.FineTuneEvent], `object`: model.Object) => ListFineTuneEventsResponse(data, `object`)
    )
}
