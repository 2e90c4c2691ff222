/*
 * Models a text annotation that points to a file and gives it a zio-schema description, so codecs
 * can map it to and from snake_case field names. The outer schema is built from five field
 * schemas, two of them from nested types: FilePath wraps a single file_id string, and Type is a
 * one-value enumeration carried as a string. Type also gets a URL segment encoder that writes the
 * same string.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{ Schema, TypeId }

final case class MessageContentTextAnnotationsFilePathObject(
  `type`: MessageContentTextAnnotationsFilePathObject.Type,
  text: String,
  filePath: MessageContentTextAnnotationsFilePathObject.FilePath,
  startIndex: StartIndex,
  endIndex: EndIndex
)

object MessageContentTextAnnotationsFilePathObject {
  implicit val schema: Schema[MessageContentTextAnnotationsFilePathObject] =
    // Fields are listed in constructor order, so the final function receives them by position;
    // each set0 rebuilds the value through copy.
    Schema.CaseClass5[Type, String, FilePath, StartIndex, EndIndex, MessageContentTextAnnotationsFilePathObject](
      TypeId.parse("zio.openai.model.MessageContentTextAnnotationsFilePathObject"),
      Schema.Field[MessageContentTextAnnotationsFilePathObject, Type](
        "type",
        Schema[Type],
        get0 = _.`type`,
        set0 = (obj, v) => obj.copy(`type` = v)
      ),
      Schema.Field[MessageContentTextAnnotationsFilePathObject, String](
        "text",
        Schema[String],
        get0 = _.text,
        set0 = (obj, v) => obj.copy(text = v)
      ),
      Schema.Field[MessageContentTextAnnotationsFilePathObject, FilePath](
        "file_path",
        Schema[FilePath],
        get0 = _.filePath,
        set0 = (obj, v) => obj.copy(filePath = v)
      ),
      Schema.Field[MessageContentTextAnnotationsFilePathObject, StartIndex](
        "start_index",
        Schema[StartIndex],
        get0 = _.startIndex,
        set0 = (obj, v) => obj.copy(startIndex = v)
      ),
      Schema.Field[MessageContentTextAnnotationsFilePathObject, EndIndex](
        "end_index",
        Schema[EndIndex],
        get0 = _.endIndex,
        set0 = (obj, v) => obj.copy(endIndex = v)
      ),
      (`type`, text, filePath, startIndex, endIndex) =>
        MessageContentTextAnnotationsFilePathObject(`type`, text, filePath, startIndex, endIndex)
    )

  final case class FilePath(fileId: String)
  object FilePath {
    /**
     * The one field is written under the wire name file_id.
     */
    implicit val schema: Schema[FilePath] = Schema.CaseClass1[String, FilePath](
      TypeId.parse("zio.openai.model.MessageContentTextAnnotationsFilePathObject.FilePath"),
      Schema.Field[FilePath, String](
        "file_id",
        Schema[String],
        get0 = _.fileId,
        set0 = (obj, v) => obj.copy(fileId = v)
      ),
      (fileId: String) => FilePath(fileId)
    )
  }
  sealed trait Type
  object Type {
    case object File_path extends Type
    /**
     * Decoding accepts only the exact string file_path, so input such as File_path yields
     * Left("Invalid value: File_path") instead of a value.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "file_path" => Right(File_path)
        case other       => Left(s"Invalid value: $other")
      },
      {
        // This match covers the only case of the sealed trait, so encoding always returns Right.
        case File_path => Right("file_path")
      }
    )
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Type] =
      // The text is the same as the schema's encoded form, so a Type placed in a URL matches its
      // serialized value.
      URLSegmentEncoder.encodeString.contramap {
        case File_path => "file_path"
      }
  }
}
