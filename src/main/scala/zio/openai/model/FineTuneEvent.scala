/*
 * Defines a fine-tune event record and a zio-schema codec for it, linking each case-class field to
 * a wire name through a getter, a copy-based setter and a shared constructor lambda. The object
 * field has a one-value enumeration type whose schema accepts only the exact string
 * "fine-tune-event", so decoding fails for any other value.
 */
package zio.openai.model

import zio.schema.{Schema, TypeId}

final case class FineTuneEvent(
  createdAt: Int,
  level: String,
  message: String,
  `object`: FineTuneEvent.Object
)

object FineTuneEvent {
  implicit val schema: zio.schema.Schema[FineTuneEvent] =
    // Field order here must match the parameter order of the constructor lambda. The wire name
    // "created_at" maps to createdAt, while the other three fields keep their names.
    Schema.CaseClass4[Int, String, String, FineTuneEvent.Object, FineTuneEvent](
      TypeId.parse("zio.openai.model.FineTuneEvent"),
      Schema.Field(
        "created_at",
        Schema[Int],
        get0 = (obj: FineTuneEvent) => obj.createdAt,
        set0 = (obj: FineTuneEvent, v: Int) => obj.copy(createdAt = v)
      ),
      Schema.Field(
        "level",
        Schema[String],
        get0 = (obj: FineTuneEvent) => obj.level,
        set0 = (obj: FineTuneEvent, v: String) => obj.copy(level = v)
      ),
      Schema.Field(
        "message",
        Schema[String],
        get0 = (obj: FineTuneEvent) => obj.message,
        set0 = (obj: FineTuneEvent, v: String) => obj.copy(message = v)
      ),
      Schema.Field(
        "object",
        Schema[FineTuneEvent.Object],
        get0 = (obj: FineTuneEvent) => obj.`object`,
        set0 = (obj: FineTuneEvent, v: FineTuneEvent.Object) => obj.copy(`object` = v)
      ),
      (createdAt: Int, level: String, message: String, `object`: FineTuneEvent.Object) =>
        FineTuneEvent(createdAt, level, message, `object`)
    )

  sealed trait Object

  object Object {
    implicit lazy val schema: zio.schema.Schema[FineTuneEvent.Object] =
      // Decoding "fine-tune-event" yields the single case object; any other string, such as
      // "event", gives Left("Invalid value: event").
      Schema[String].transformOrFail(
        {
          case "fine-tune-event" => Right(`Fine-tune-event`)
          case other             => Left(s"Invalid value: $other")
        },
        {
          case `Fine-tune-event` => Right("fine-tune-event")
        }
      )
    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Object] =
      // URL segments carry the same literal string that the schema writes.
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        case `Fine-tune-event` => "fine-tune-event"
      }

    case object `Fine-tune-event` extends FineTuneEvent.Object
  }

}
