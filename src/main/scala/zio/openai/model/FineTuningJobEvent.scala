/*
 * Models one fine-tuning job event and supplies its zio-schema codecs. The Level and Object
 * enumerations each map lowercase wire strings to case objects through
 * Schema[String].transformOrFail. Decoding fails with "Invalid value: ..." on any other string,
 * while encoding covers every sealed case. Each enumeration also has a URL-segment encoder that
 * emits the same strings, and the case-class schema reads the level and object fields through
 * these implicit schemas.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{Schema, TypeId}

/** Fine-tuning job event object
  */
final case class FineTuningJobEvent(
  id: String,
  createdAt: Int,
  level: FineTuningJobEvent.Level,
  message: String,
  `object`: FineTuningJobEvent.Object
)

object FineTuningJobEvent {
  sealed trait Object

  object Object {
    case object `Fine_tuning.job.event` extends Object

    implicit lazy val schema: Schema[Object] =
      Schema[String]
        .transformOrFail(
          {
            case "fine_tuning.job.event" => Right(`Fine_tuning.job.event`)
            // Matching is exact, so "Fine_tuning.job.event" (the Scala name) or
            // "FINE_TUNING.JOB.EVENT" decodes to Left("Invalid value: ...").
            case other                   => Left(s"Invalid value: $other")
          },
          {
            case `Fine_tuning.job.event` => Right("fine_tuning.job.event")
          }
        )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Object] =
      // contramap reuses plain string encoding, turning each case into the same text the schema
      // writes.
      URLSegmentEncoder.encodeString.contramap {
        case `Fine_tuning.job.event` => "fine_tuning.job.event"
      }
  }

  sealed trait Level

  object Level {
    case object Info  extends Level
    case object Warn  extends Level
    case object Error extends Level

    implicit lazy val schema: Schema[Level] =
      Schema[String]
        .transformOrFail(
          {
            case "info"  => Right(Info)
            case "warn"  => Right(Warn)
            case "error" => Right(Error)
            // For example, "Info" or "warning" ends up here, because only the exact lowercase
            // forms match.
            case other   => Left(s"Invalid value: $other")
          },
          {
            case Info  => Right("info")
            case Warn  => Right("warn")
            case Error => Right("error")
          }
        )

    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Level] =
      URLSegmentEncoder.encodeString.contramap {
        case Info  => "info"
        case Warn  => "warn"
        case Error => "error"
      }
  }

  // Field names follow the wire format (created_at), not the Scala member names
  implicit val schema: Schema[FineTuningJobEvent] =
    // Fields are listed in constructor order, and the closing lambda receives the decoded values
    // in that order; id and message are both String, so swapping their Field entries would still
    // compile but swap them silently.
    Schema.CaseClass5[String, Int, FineTuningJobEvent.Level, String, FineTuningJobEvent.Object, FineTuningJobEvent](
      TypeId.parse("zio.openai.model.FineTuningJobEvent"),
      Schema.Field[FineTuningJobEvent, String](
        "id",
        Schema[String],
        get0 = _.id,
        set0 = (obj, v) => obj.copy(id = v)
      ),
      Schema.Field[FineTuningJobEvent, Int](
        "created_at",
        Schema[Int],
        get0 = _.createdAt,
        set0 = (obj, v) => obj.copy(createdAt = v)
      ),
      Schema.Field[FineTuningJobEvent, FineTuningJobEvent.Level](
        "level",
        Schema[FineTuningJobEvent.Level],
        get0 = _.level,
        set0 = (obj, v) => obj.copy(level = v)
      ),
      Schema.Field[FineTuningJobEvent, String](
        "message",
        Schema[String],
        get0 = _.message,
        set0 = (obj, v) => obj.copy(message = v)
      ),
      Schema.Field[FineTuningJobEvent, FineTuningJobEvent.Object](
        "object",
        Schema[FineTuningJobEvent.Object],
        get0 = _.`object`,
        set0 = (obj, v) => obj.copy(`object` = v)
      ),
      (id, createdAt, level, message, `object`) => FineTuningJobEvent(id, createdAt, level, message, `object`)
    )
}
