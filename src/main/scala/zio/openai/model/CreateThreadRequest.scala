/*
 * Describes a request to create a thread, where both fields are optional, and builds its
 * zio-schema one field at a time; the free-form metadata map gets its own schema by mapping a
 * JSON-object schema onto a wrapper type.
 */
package zio.openai.model
import zio.openai.internal._
import zio.prelude.data.Optional
import zio.schema._
import zio.Chunk
final case class CreateThreadRequest(
  messages: Optional[Chunk[CreateMessageRequest]] = Optional.Absent,
  metadata: Optional[CreateThreadRequest.Metadata] = Optional.Absent
)
object CreateThreadRequest {
  final case class Metadata(values: Map[String, zio.json.ast.Json]) extends DynamicObject[Metadata] {
    /**
     * Returns a new Metadata that holds the updated map, leaving this instance unchanged.
     */
    override protected def updateValues(updated: Map[String, zio.json.ast.Json]): Metadata = copy(values = updated)
  }
  object Metadata                                                               {
    def apply(): Metadata                     = Metadata(Map.empty)
    implicit lazy val schema: Schema[Metadata] =
      // Decoding wraps the map in Metadata, and encoding unwraps it through values.
      jsonObjectSchema.transform(Metadata(_), _.values)
  }

  implicit val schema: Schema[CreateThreadRequest] =
    // Each get0 and set0 pair reads or replaces one field by copy, and construct0 rebuilds the
    // request from both decoded values in declared order.
    Schema.CaseClass2[Optional[Chunk[CreateMessageRequest]], Optional[CreateThreadRequest.Metadata], CreateThreadRequest](
      id0 = TypeId.parse("zio.openai.model.CreateThreadRequest"),
      field01 = Schema.Field(
        "messages",
        Schema[Optional[Chunk[CreateMessageRequest]]],
        get0 = _.messages,
        set0 = (x, v) => x.copy(messages = v)
      ),
      field02 = Schema.Field(
        "metadata",
        Schema[Optional[CreateThreadRequest.Metadata]],
        get0 = _.metadata,
        set0 = (x, v) => x.copy(metadata = v)
      ),
      construct0 = (messages, metadata) => CreateThreadRequest(messages, metadata)
    )
}
