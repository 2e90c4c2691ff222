/*
 * Models a deletion result whose object tag is a closed type with the single case File.
 */
package zio.openai.model

import zio.schema.Schema
import zio.openai.model.DeleteFileResponse.Object
import zio.openai.internal.Encoders
import zio.schema.DeriveSchema

final case class DeleteFileResponse(id: String, `object`: Object, deleted: Boolean)

object DeleteFileResponse {
  implicit val schema: Schema[DeleteFileResponse] = DeriveSchema.gen[DeleteFileResponse]
  sealed trait Object

  object Object {
    /**
     * Decoding rejects any string other than "file" with a Left message; encoding always succeeds
     * because File is the only case.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "file" => Right(File)
        case other  => Left(s"Invalid value: $other")
      },
      {
        case File => Right("file")
      }
    )
    /**
     * Writes File as "file" through the string URL-segment encoder.
     */
    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Object] =
      Encoders.URLSegmentEncoder.encodeString.contramap[Object] {
        case File => "file"
      }
    case object File extends Object
  }
}
