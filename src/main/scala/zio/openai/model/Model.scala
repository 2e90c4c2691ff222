/*
 * Describes a listed model with its id, creation time, kind and owner; a derived schema maps the
 * Scala field names to the snake_case and reserved JSON keys.
 */
package zio.openai.model

import zio.openai.model.Model.Object
import zio.schema.annotation.fieldName
import zio.schema.{ DeriveSchema, Schema }

final case class Model(
  id: String,
  created: Int,
  @fieldName("object") `object`: Object,
  @fieldName("owned_by") ownedBy: String
)

object Model {
  sealed trait Object
  object Object {
    case object Model extends Object

    implicit lazy val schema: Schema[Object] =
      // Decoding turns any string other than "model" into a Left naming it; encoding always
      // succeeds.
      Schema[String].transformOrFail(
        {
          case "model" => Right(Model)
          case other   => Left(s"Invalid value: $other")
        },
        {
          case Model => Right("model")
        }
      )

    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Object] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        case Model => "model"
      }
  }

  implicit val schema: Schema[Model] = DeriveSchema.gen
}
