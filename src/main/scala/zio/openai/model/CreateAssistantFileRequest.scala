/*
 * Wraps a single file identifier as a request body and describes it with a hand-built schema that
 * renames the field for serialization.
 */
package zio.openai.model

import zio.schema.{ Schema, TypeId }

final case class CreateAssistantFileRequest(
  fileId: String
)

object CreateAssistantFileRequest {
  implicit val schema: Schema[CreateAssistantFileRequest] =
    // The field is keyed "file_id", so {"file_id":"f1"} decodes to
    // CreateAssistantFileRequest("f1"), and the setter returns a copy instead of mutating.
    Schema.CaseClass1[String, CreateAssistantFileRequest](
      TypeId.parse("zio.openai.model.CreateAssistantFileRequest"),
      Schema.Field[CreateAssistantFileRequest, String](
        "file_id",
        Schema[String],
        get0 = (obj: CreateAssistantFileRequest) => obj.fileId,
        set0 = (obj: CreateAssistantFileRequest, v: String) => obj.copy(fileId = v)
      ),
      (fileId: String) => new CreateAssistantFileRequest(fileId)
    )
}
