/*
 * Describes a logs output record from a Code Interpreter tool call and the schemas that encode and
 * decode it. The record pairs a fixed type tag with the log text. The nested Type schema supplies
 * the codec for the tag field.
 */
package zio.openai.model

import zio.openai.internal.Encoders._
import zio.schema._

/**
 * Text output from the Code Interpreter tool call as part of a run step.
 */
final case class RunStepDetailsToolCallsCodeOutputLogsObject(
  `type`: RunStepDetailsToolCallsCodeOutputLogsObject.Type,
  logs: String
)
object RunStepDetailsToolCallsCodeOutputLogsObject {
  sealed trait Type {}
  object Type {
    case object Logs extends Type
    implicit lazy val schema: Schema[Type] =
      // Only the exact string "logs" decodes, so "image" gives Left("Invalid value: image") and
      // fails the whole record.
      Schema[String].transformOrFail(s => s match {
        case "logs" => Right(Logs)
        case _ => Left(s"Invalid value: $s")
      }, s => s match {
        case Logs => Right("logs")
      })
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Type] =
      // Writes the same "logs" text as the schema when the tag appears in a URL segment.
      URLSegmentEncoder.encodeString.contramap[Type] { value => value match {
        case Logs => "logs"
      }
    }
  }
  implicit val schema: Schema[RunStepDetailsToolCallsCodeOutputLogsObject] =
    // The wire keys are "type" and "logs", and the final lambda rebuilds the record from the
    // decoded values in that order.
    Schema.CaseClass2[Type, String, RunStepDetailsToolCallsCodeOutputLogsObject](
      TypeId.parse("zio.openai.model.RunStepDetailsToolCallsCodeOutputLogsObject"),
      Schema.Field(
        "type",
        Schema[Type],
        get0 = obj => obj.`type`,
        set0 = (obj, v) => obj.copy(`type` = v)
      ),
      Schema.Field(
        "logs",
        Schema[String],
        get0 = obj => obj.logs,
        set0 = (obj, v) => obj.copy(logs = v)
      ),
      (`type`, logs) => new RunStepDetailsToolCallsCodeOutputLogsObject(`type`, logs)
    )
}
