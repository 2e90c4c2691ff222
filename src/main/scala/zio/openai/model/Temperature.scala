/*
 * Bounds a sampling temperature to 0..2 as a Double subtype: literals are checked by the inline
 * assertion, while the schema wraps decoded numbers unchecked.
 */
package zio.openai.model

import zio.prelude.Assertion._
import zio.prelude.Subtype
import zio.schema.Schema

/**
 * Sampling temperature, from 0 to 2 inclusive.
 */
object Temperature extends Subtype[Double] {
  override inline def assertion = {
    greaterThanOrEqualTo(0.0) && lessThanOrEqualTo(2.0)
  }

  implicit val schema: Schema[Temperature] = Schema[Double].transform(wrap, unwrap)
}
type Temperature = Temperature.Type
