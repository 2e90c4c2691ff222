/*
 * Models why a completion stopped as a closed set of five cases, and maps each case to and from
 * its lowercase wire string, both for schema-based encoding and decoding and for URL path
 * segments.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema._

sealed trait FinishReason

object FinishReason {
  case object Stop           extends FinishReason
  case object Length         extends FinishReason
  case object Tool_calls     extends FinishReason
  case object Content_filter extends FinishReason
  case object Function_call  extends FinishReason

  /**
   * Decoding needs the exact lowercase text, so "Stop" yields Left("Invalid value: Stop");
   * encoding covers every case of the sealed trait and never fails.
   */
  implicit lazy val schema: Schema[FinishReason] = Schema[String].transformOrFail(
    s =>
      s match {
        case "stop"           => Right(Stop)
        case "length"         => Right(Length)
        case "tool_calls"     => Right(Tool_calls)
        case "content_filter" => Right(Content_filter)
        case "function_call"  => Right(Function_call)
        case other            => Left(s"Invalid value: $other")
      },
    s =>
      s match {
        case Stop           => Right("stop")
        case Length         => Right("length")
        case Tool_calls     => Right("tool_calls")
        case Content_filter => Right("content_filter")
        case Function_call  => Right("function_call")
      }
  )
  /**
   * Writes each case with the same string the schema uses, by mapping before the plain string
   * encoder; a new case needs an entry in both tables.
   */
  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[FinishReason] = URLSegmentEncoder.encodeString.contramap {
    case Stop           => "stop"
    case Length         => "length"
    case Tool_calls     => "tool_calls"
    case Content_filter => "content_filter"
    case Function_call  => "function_call"
  }
}
