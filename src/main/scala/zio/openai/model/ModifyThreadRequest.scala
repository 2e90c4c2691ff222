/*
 * Holds a thread-modification request whose only field is optional free-form metadata. A
 * hand-written schema gives the request and its metadata a zio-schema form.
 */
package zio.openai.model

import zio.json.ast.Json
import zio.openai.model.ModifyThreadRequest.Metadata
import zio.openai.internal._
import zio.prelude.data.Optional
import zio.prelude.data.Optional.Absent
import zio.schema.{Schema, TypeId}

/**
 * Modifies a thread.
 */
final case class ModifyThreadRequest(
  metadata: Optional[Metadata] = Absent
)

object ModifyThreadRequest {
  implicit val schema: Schema[ModifyThreadRequest] =
    // The single field's setter swaps in a new metadata value via copy, and decoding rebuilds the
    // request from that one value.
    Schema.CaseClass1[Optional[Metadata], ModifyThreadRequest](
      TypeId.parse("zio.openai.model.ModifyThreadRequest"),
      Schema.Field(
        "metadata",
        Schema[Optional[Metadata]],
        get0 = _.metadata,
        set0 = (obj: ModifyThreadRequest, v: Optional[Metadata]) => obj.copy(v)
      ),
      metadata => ModifyThreadRequest(metadata)
    )

  final case class Metadata(
    values: Map[String, Json]
  ) extends DynamicObject[Metadata] {

    /**
     * Returns a new Metadata holding the updated map rather than changing this one.
     */
    override protected def updateValues(updated: Map[String, Json]): Metadata =
      copy(values = updated)
  }

  object Metadata {
    /**
     * Flattening an empty list gives an empty map, so this builds metadata with no entries.
     */
    def apply(): Metadata = new Metadata(List[Option[(String, Json)]]().flatten.toMap)

    /**
     * Maps between the JSON-object schema and Metadata: decoding wraps the map, and encoding takes
     * back its values.
     */
    implicit lazy val schema: Schema[Metadata] = jsonObjectSchema.transform(Metadata.apply, _.values)

  }
}
