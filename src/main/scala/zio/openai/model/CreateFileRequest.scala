/*
 * Describes a request that pairs a file with its purpose. It gives a zio-schema description so
 * codecs can read and build the request field by field. Purposes form a closed set, and each one
 * maps to and from a lowercase string on the wire.
 */
package zio.openai.model

import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.{ Schema, TypeId }

final case class CreateFileRequest(
  file: File,
  purpose: CreateFileRequest.Purpose
)
object CreateFileRequest {
  implicit val schema: Schema[CreateFileRequest] =
    // Fields are declared in constructor order, and the final lambda rebuilds the case class from
    // decoded values in that same order.
    Schema.CaseClass2[File, CreateFileRequest.Purpose, CreateFileRequest](
      TypeId.parse("zio.openai.model.CreateFileRequest"),
      Schema.Field[CreateFileRequest, File](
        "file",
        Schema[File],
        get0 = obj => obj.file,
        set0 = (obj, v) => obj.copy(file = v)
      ),
      Schema.Field[CreateFileRequest, CreateFileRequest.Purpose](
        "purpose",
        Schema[CreateFileRequest.Purpose],
        get0 = obj => obj.purpose,
        set0 = (obj, v) => obj.copy(purpose = v)
      ),
      (file, purpose) => CreateFileRequest(file, purpose)
    )

  sealed trait Purpose
  object Purpose {
    case object `Fine-tune`                                                   extends Purpose
    case object Assistants                                                    extends Purpose
    implicit lazy val schema: Schema[Purpose]                                 =
      // Decoding is case-sensitive, so "Fine-tune" yields Left("Invalid value: Fine-tune");
      // encoding covers both objects and cannot fail.
      Schema[String].transformOrFail(
        {
          case "fine-tune" => Right(`Fine-tune`)
          case "assistants" => Right(Assistants)
          case s => Left(s"Invalid value: $s")
        },
        {
          case `Fine-tune` => Right("fine-tune")
          case Assistants => Right("assistants")
        }
      )
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Purpose]           =
      // Emits the same strings as the schema, so path segments and request bodies agree.
      URLSegmentEncoder.encodeString.contramap {
        case `Fine-tune` => "fine-tune"
        case Assistants => "assistants"
      }
  }
}
