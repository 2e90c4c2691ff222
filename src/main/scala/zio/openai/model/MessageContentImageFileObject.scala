/*
 * Models a message content part that points to an image file, and gives it zio-schema codecs for a
 * record with "type" and "image_file" keys. The outer schema combines the Type schema, which
 * accepts only the string "image_file", with the ImageFile schema, which serializes fileId under
 * "file_id". Type also gets a URL segment encoder that writes the same string.
 */
package zio.openai.model

import zio.openai.model.MessageContentImageFileObject.{ ImageFile, Type }
import zio.schema.{ Schema, TypeId }

final case class MessageContentImageFileObject(`type`: Type, imageFile: ImageFile)

object MessageContentImageFileObject {
  final case class ImageFile(fileId: String)

  sealed trait Type
  object Type {
    case object Image_file extends Type
    /**
     * Decoding returns Left for any other string, so "image" gives "Invalid value: image".
     * Encoding cannot fail because Image_file is the only case.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "image_file" => Right(Image_file)
        case s            => Left(s"Invalid value: ${s}")
      },
      s =>
        s match {
          case Image_file => Right("image_file")
        }
    )
    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Type] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString
        .contramap({
          case Image_file => "image_file"
        })
  }

  object ImageFile {
    /**
     * "file_id" is the serialized key, not the Scala field name.
     */
    implicit val schema: Schema[ImageFile] = Schema.CaseClass1[String, ImageFile](
      TypeId.parse("zio.openai.model.MessageContentImageFileObject.ImageFile"),
      Schema.Field(
        "file_id",
        Schema[String],
        get0 = (obj: ImageFile) => obj.fileId,
        set0 = (obj: ImageFile, v: String) => obj.copy(fileId = v)
      ),
      fileId => ImageFile(fileId)
    )
  }

  implicit val schema: Schema[MessageContentImageFileObject] =
    // The constructor function receives the decoded values in field order: type first, then
    // image_file.
    Schema.CaseClass2[Type, ImageFile, MessageContentImageFileObject](
      TypeId.parse("zio.openai.model.MessageContentImageFileObject"),
      Schema.Field(
        "type",
        Schema[Type],
        get0 = (obj: MessageContentImageFileObject) => obj.`type`,
        set0 = (obj: MessageContentImageFileObject, v: Type) => obj.copy(`type` = v)
      ),
      Schema.Field(
        "image_file",
        Schema[ImageFile],
        get0 = (obj: MessageContentImageFileObject) => obj.imageFile,
        set0 = (obj: MessageContentImageFileObject, v: ImageFile) => obj.copy(imageFile = v)
      ),
      (`type`, imageFile) => MessageContentImageFileObject(`type`, imageFile)
    )
}
