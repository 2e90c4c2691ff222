/*
 * Wraps one text string as a record and derives a zio-schema Schema for it.
 */
package zio.openai.model

import zio.schema.{DeriveSchema, Schema}

final case class CreateTranslationResponse(text: String)

object CreateTranslationResponse {
  implicit val schema: Schema[CreateTranslationResponse] = DeriveSchema.gen
}
