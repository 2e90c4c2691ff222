package zio.openai

import zio.json.ast.Json
import zio.prelude.data.Optional
import zio.schema.Schema
import zio.schema.codec.json.schemaJson
import zio.NonEmptyChunk

package object internal {

  /**
   * Absent is written as no field at all; a missing field or a null decodes as Absent.
   */
  implicit def optionalSchema[A](implicit schema: Schema[A]): Schema[Optional[A]] =
    Schema.option[A].transform(Optional.OptionIsNullable(_), _.toOption)

  /**
   * A JSON array that must hold at least one element.
   */
  implicit def nonEmptyChunkSchema[A](implicit schema: Schema[A]): Schema[NonEmptyChunk[A]] =
    Schema.chunk[A].transformOrFail(
      chunk => NonEmptyChunk.fromChunk(chunk).toRight("Expected a non-empty array"),
      nonEmpty => Right(nonEmpty.toChunk)
    )

  /**
   * A JSON object of arbitrary fields, kept as its parsed values.
   */
  lazy val jsonObjectSchema: Schema[Map[String, Json]] = Schema.map(Schema[String], schemaJson)

  /**
   * A JSON object whose fields are not known in advance. It is built value by value: each edit
   * returns a new instance of the subclass, made by updateValues.
   */
  trait DynamicObject[Self <: DynamicObject[Self]] {
    def values: Map[String, Json]

    protected def updateValues(updated: Map[String, Json]): Self

    /**
     * Adds the value under name, or replaces the one already there.
     */
    def updated(name: String, value: Json): Self = updateValues(values.updated(name, value))
  }
}
