/*
 * Converts the three allowed image sizes between case objects and their exact text forms. The
 * schema decodes with a check and encodes without one, and the URL-segment encoder writes the same
 * text.
 */
package zio.openai.model

import zio.openai.internal.Encoders._
import zio.schema.Schema

// The size of the generated images. Must be one of `256x256`, `512x512`, or `1024x1024`.
sealed trait Size
object Size {
  case object `256x256`   extends Size
  case object `512x512`   extends Size
  case object `1024x1024` extends Size

  /**
   * Decoding matches exact strings only, so "256X256" gives Left("Invalid value: 256X256").
   * Encoding always returns Right because every case object has its own arm.
   */
  implicit lazy val schema: Schema[Size] = Schema[String].transformOrFail(
    {
      case "256x256"   => Right(`256x256`)
      case "512x512"   => Right(`512x512`)
      case "1024x1024" => Right(`1024x1024`)
      case other       => Left(s"Invalid value: $other")
    },
    {
      case `256x256`   => Right("256x256")
      case `512x512`   => Right("512x512")
      case `1024x1024` => Right("1024x1024")
    }
  )

  /**
   * Must spell each size as the schema's encode side does, e.g. `1024x1024` becomes 1024x1024.
   */
  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Size] =
    URLSegmentEncoder.encodeString.contramap {
      case `256x256`   => "256x256"
      case `512x512`   => "512x512"
      case `1024x1024` => "1024x1024"
    }
}
