/*
 * Maps the five chat roles to and from their lowercase wire strings, both as a schema that decodes
 * and encodes text and as an encoder that writes a role into a URL path segment.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.Schema

sealed trait ChatCompletionRole

object ChatCompletionRole {
  case object System extends ChatCompletionRole

  case object User extends ChatCompletionRole

  case object Assistant extends ChatCompletionRole

  case object Tool extends ChatCompletionRole

  case object Function extends ChatCompletionRole

  implicit lazy val schema: Schema[ChatCompletionRole] =
    Schema[String]
      .transformOrFail(
        {
          case "system"    => Right(System)
          case "tool"      => Right(Tool)
          case "user"      => Right(User)
          case "function"  => Right(Function)
          case "assistant" => Right(Assistant)
          // Matching is exact, so any other string, including a differently cased one such as
          // "System", fails decoding with a Left carrying the rejected text instead of falling
          // back to a default role.
          case other       => Left(s"Invalid value: $other")
        },
        {
          case System    => Right("system")
          case User      => Right("user")
          case Assistant => Right("assistant")
          case Tool      => Right("tool")
          case Function  => Right("function")
        }
      )

  /**
   * Spells each role the same way as the schema's encode branch, but the two lists are written
   * separately, so a renamed role has to change in both to keep URLs and bodies consistent.
   */
  implicit lazy val urlSegmentEncoder: URLSegmentEncoder[ChatCompletionRole] =
    URLSegmentEncoder.encodeString.contramap {
      case ChatCompletionRole.System    => "system"
      case ChatCompletionRole.User      => "user"
      case ChatCompletionRole.Assistant => "assistant"
      case ChatCompletionRole.Tool      => "tool"
      case ChatCompletionRole.Function  => "function"
    }
}
