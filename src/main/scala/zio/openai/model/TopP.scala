/*
 * Bounds top_p to 0..1 as a Double subtype: literals are checked by the inline assertion, while
 * the schema wraps decoded numbers unchecked.
 */
package zio.openai.model

import zio.prelude.Assertion._
import zio.prelude.Subtype
import zio.schema.Schema

/**
 * Nucleus sampling's probability mass, from 0 to 1 inclusive.
 */
object TopP extends Subtype[Double] {
  override inline def assertion = {
    greaterThanOrEqualTo(0.0) && lessThanOrEqualTo(1.0)
  }

  implicit val schema: Schema[TopP] = Schema[Double].transform(wrap, unwrap)
}
type TopP = TopP.Type
