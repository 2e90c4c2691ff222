/*
 * Decodes the answer to an edit request from four required fields. The object tag must be "edit",
 * created is an Int, choices holds index/text/finish_reason items, and usage reuses
 * RunCompletionUsage. None of the fields is Optional, so an answer that lacks any of them fails to
 * decode.
 */
package zio.openai.model

import zio.Chunk
import zio.schema.{Schema, TypeId}

/**
 * @param choices
 *   A list of edit choices. Can be more than one if `n` is greater than 1.
 */
final case class CreateEditResponse(
  `object`: CreateEditResponse.Object,
  created: Int,
  choices: Chunk[CreateEditResponse.ChoicesItem],
  usage: RunCompletionUsage
)

object CreateEditResponse {

  implicit val schema: Schema[CreateEditResponse] =
    // Each JSON key equals its Scala field name here, and the constructor takes the fields in the
    // order they are listed. The only snake-case key in this file is finish_reason, in
    // ChoicesItem.
    Schema.CaseClass4[CreateEditResponse.Object, Int, Chunk[CreateEditResponse.ChoicesItem], RunCompletionUsage, CreateEditResponse](
      TypeId.parse("zio.openai.model.CreateEditResponse"),
      Schema.Field(
        "object",
        Schema[CreateEditResponse.Object],
        get0 = (obj: CreateEditResponse) => obj.`object`,
        set0 = (obj: CreateEditResponse, v: CreateEditResponse.Object) => obj.copy(`object` = v)
      ),
      Schema.Field(
        "created",
        Schema[Int],
        get0 = (obj: CreateEditResponse) => obj.created,
        set0 = (obj: CreateEditResponse, v: Int) => obj.copy(created = v)
      ),
      Schema.Field(
        "choices",
        Schema[Chunk[CreateEditResponse.ChoicesItem]],
        get0 = (obj: CreateEditResponse) => obj.choices,
        set0 = (obj: CreateEditResponse, v: Chunk[CreateEditResponse.ChoicesItem]) => obj.copy(choices = v)
      ),
      Schema.Field(
        "usage",
        Schema[RunCompletionUsage],
        get0 = (obj: CreateEditResponse) => obj.usage,
        set0 = (obj: CreateEditResponse, v: RunCompletionUsage) => obj.copy(usage = v)
      ),
      (`object`: CreateEditResponse.Object, created: Int, choices: Chunk[CreateEditResponse.ChoicesItem], usage: RunCompletionUsage) =>
        CreateEditResponse(`object`, created, choices, usage)
    )

  sealed trait Object
  object Object {
    case object Edit extends Object

    /**
     * Object has a single value, so any tag other than "edit" is rejected with "Invalid value"
     * while decoding. This checks what kind of response arrived, not just its shape.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "edit" => Right(Edit)
        case other  => Left(s"Invalid value: $other")
      },
      {
        // The encoding side has one case to cover and always succeeds.
        case Edit => Right("edit")
      }
    )
  }

  /**
   * index is kept as the server sent it. With n = 2, the test server numbers the choices 0 and 1.
   */
  final case class ChoicesItem(index: Int, text: String, finishReason: FinishReason)
  object ChoicesItem {
    implicit val schema: Schema[ChoicesItem] =
      Schema.CaseClass3[Int, String, FinishReason, ChoicesItem](
        TypeId.parse("zio.openai.model.CreateEditResponse.ChoicesItem"),
        Schema.Field(
          "index",
          Schema[Int],
          get0 = (obj: ChoicesItem) => obj.index,
          set0 = (obj: ChoicesItem, v: Int) => obj.copy(index = v)
        ),
        Schema.Field(
          "text",
          Schema[String],
          get0 = (obj: ChoicesItem) => obj.text,
          set0 = (obj: ChoicesItem, v: String) => obj.copy(text = v)
        ),
        Schema.Field(
          "finish_reason",
          Schema[FinishReason],
          get0 = (obj: ChoicesItem) => obj.finishReason,
          set0 = (obj: ChoicesItem, v: FinishReason) => obj.copy(finishReason = v)
        ),
        (index: Int, text: String, finishReason: FinishReason) => ChoicesItem(index, text, finishReason)
      )
  }
}
