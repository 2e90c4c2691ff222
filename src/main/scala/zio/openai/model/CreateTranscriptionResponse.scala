/*
 * Wraps one text string as a record and derives a zio-schema Schema for it.
 */
package zio.openai.model

import zio.schema.{DeriveSchema, Schema}
final case class CreateTranscriptionResponse(text: String)

object CreateTranscriptionResponse {
  implicit val schema: Schema[CreateTranscriptionResponse] = DeriveSchema.gen
}
