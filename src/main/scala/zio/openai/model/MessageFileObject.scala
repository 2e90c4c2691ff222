package zio.openai.model

import zio.openai.model.MessageFileObject.Object
import zio.schema.Schema
import zio.schema.TypeId
import zio.openai.internal.Encoders.URLSegmentEncoder

/**
 * @param id
 *   The ID of the file.
 * @param `object`
 *   The object type, which is always `thread.message.file`.
 * @param createdAt
 *   The Unix timestamp (in seconds) for when the message file was created.
 * @param messageId
 *   The ID of the message that the File is attached to.
 */
final case class MessageFileObject(id: String, `object`: Object, createdAt: Int, messageId: String)

object MessageFileObject {
  /**
   * Field labels are the snake_case wire names, not the Scala names; changing a label changes the
   * JSON format.
   */
  implicit val schema: Schema[MessageFileObject] = Schema.CaseClass4[String, Object, Int, String, MessageFileObject](
    TypeId.parse("zio.openai.model.MessageFileObject"),
    Schema.Field(
      "id",
      Schema[String],
      get0 = obj => obj.id,
      set0 = (obj, v) => obj.copy(id = v)
    ),
    Schema.Field(
      "object",
      Schema[Object],
      get0 = obj => obj.`object`,
      set0 = (obj, v) => obj.copy(`object` = v)
    ),
    Schema.Field(
      "created_at",
      Schema[Int],
      get0 = obj => obj.createdAt,
      set0 = (obj, v) => obj.copy(createdAt = v)
    ),
    Schema.Field(
      "message_id",
      Schema[String],
      get0 = obj => obj.messageId,
      set0 = (obj, v) => obj.copy(messageId = v)
    ),
    (id, `object`, createdAt, messageId) => MessageFileObject(id, `object`, createdAt, messageId)
  )

  sealed trait Object

  object Object {

    implicit lazy val schema: Schema[Object] = Schema[String]
      .transformOrFail(
        s =>
          s match {
            case "thread.message.file" => Right(`Thread.message.file`)
            // Any string other than "thread.message.file" fails decoding with this message, so a
            // record carrying a new object type cannot be read.
            case other                 => Left("Invalid value: " + other)
          },
        {
          // This match covers every case only while this is the sole case object; adding another
          // without a case here throws MatchError when encoding.
          case `Thread.message.file` => Right("thread.message.file")
        }
      )

    /**
     * Emits the same string the schema encodes.
     */
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Object] =
      URLSegmentEncoder.encodeString.contramap[Object] { case `Thread.message.file` =>
        "thread.message.file"
      }

    case object `Thread.message.file` extends Object
  }

}
