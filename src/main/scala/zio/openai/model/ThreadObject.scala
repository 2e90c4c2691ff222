/*
 * Describes a thread record and the schema that converts it to and from its wire form. The
 * `object` tag is a closed type with a single case, written as the string "thread". Metadata is an
 * open map from keys to raw JSON values. The case-class schema at the end ties the four fields to
 * their wire names and rebuilds the record from decoded parts.
 */
package zio.openai.model
import zio.openai.internal._
import zio.prelude.data.Optional
import zio.schema.{Schema, TypeId}

/** Represents a thread that contains messages.
  *
  * @param id
  *   The identifier, which can be referenced in API endpoints.
  * @param object
  *   The object type, which is always `thread`.
  * @param createdAt
  *   The time the thread was created.
  * @param metadata
  *   Set of key-value pairs that can be attached to an object.
  */
final case class ThreadObject(
  id: String,
  `object`: ThreadObject.Object,
  createdAt: Int,
  metadata: Optional[ThreadObject.Metadata]
)
object ThreadObject {
  sealed trait Object

  object Object {
    /**
     * Decoding accepts only "thread"; any other string, such as "run", fails with "Invalid value:
     * run", while encoding Thread always succeeds.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "thread" => Right(Object.Thread)
        case s        => Left(s"Invalid value: $s")
      },
      {
        case Object.Thread => Right("thread")
      }
    )

    /**
     * Writes Thread as the same "thread" text the schema uses, so URL segments match the JSON
     * form.
     */
    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Object] =
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case Object.Thread => "thread"
      }

    case object Thread extends Object
  }

  final case class Metadata(values: Map[String, zio.json.ast.Json]) extends DynamicObject[Metadata] {
    /**
     * Replacing the map through copy keeps the result typed as Metadata.
     */
    override protected def updateValues(updated: Map[String, zio.json.ast.Json]): Metadata =
      copy(values = updated)

  }
  object Metadata {
    /**
     * An empty Seq flattened to a map gives a Metadata with no entries.
     */
    def apply(): Metadata = Metadata(Seq().flatten.toMap)
    /**
     * Built on jsonObjectSchema, so any JSON object is accepted and its values are kept as raw
     * Json.
     */
    implicit lazy val schema: Schema[Metadata] = jsonObjectSchema.transform(Metadata(_), _.values)
  }

  /**
   * Field names here are the wire names, so createdAt is read and written as "created_at".
   */
  implicit val schema: Schema[ThreadObject] =
    Schema.CaseClass4[String, ThreadObject.Object, Int, Optional[ThreadObject.Metadata], ThreadObject](
      TypeId.parse("zio.openai.model.ThreadObject"),
      Schema.Field(
        "id",
        Schema[String],
        get0 = (obj: ThreadObject) => obj.id,
        set0 = (obj: ThreadObject, v: String) => obj.copy(id = v)
      ),
      Schema.Field(
        "object",
        Schema[ThreadObject.Object],
        get0 = (obj: ThreadObject) => obj.`object`,
        set0 = (obj: ThreadObject, v: ThreadObject.Object) => obj.copy(`object` = v)
      ),
      Schema.Field(
        "created_at",
        Schema[Int],
        get0 = (obj: ThreadObject) => obj.createdAt,
        set0 = (obj: ThreadObject, v: Int) => obj.copy(createdAt = v)
      ),
      Schema.Field(
        "metadata",
        Schema[Optional[ThreadObject.Metadata]],
        get0 = (obj: ThreadObject) => obj.metadata,
        set0 = (obj: ThreadObject, v: Optional[ThreadObject.Metadata]) => obj.copy(metadata = v)
      ),
      (id: String, `object`: ThreadObject.Object, createdAt: Int, metadata: Optional[ThreadObject.Metadata]) =>
        ThreadObject(id, `object`, createdAt, metadata)
    )
}
