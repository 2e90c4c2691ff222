/*
 * Models a classification response as a case class with six optional fields, plus a nested
 * example-item type, each paired with a zio-schema definition built by hand. Each schema lists its
 * fields with getters and setters built on copy, and a constructor lambda rebuilds the value from
 * decoded fields. Field names on the wire differ from Scala names only for search_model and
 * selected_examples. The outer schema finds the item schema implicitly through the nested
 * companion.
 */
package zio.openai.model

import zio.prelude.data.Optional
import zio.openai.internal.optionalSchema
import zio.openai.model.CreateClassificationResponse.SelectedExamplesItem
import zio.Chunk
import zio.schema.{Schema, TypeId}

/**
 * Every field defaults to Optional.Absent, so a payload missing any or all of these keys still
 * decodes; `object` needs backticks because object is a Scala keyword.
 */
final case class CreateClassificationResponse(
  `object`: Optional[String] = Optional.Absent,
  model: Optional[String] = Optional.Absent,
  searchModel: Optional[String] = Optional.Absent,
  completion: Optional[String] = Optional.Absent,
  label: Optional[String] = Optional.Absent,
  selectedExamples: Optional[Chunk[SelectedExamplesItem]] = Optional.Absent
)

/**
 * In the CaseClass6 schema, the order of the Schema.Field entries must match the parameter order
 * of the final constructor lambda. Five fields share the type Optional[String], so swapping two of
 * them would still compile and would silently put values into the wrong fields, for example a
 * label read into completion.
 */
object CreateClassificationResponse {

  // Field names on the wire are snake_case
  implicit val schema: Schema[CreateClassificationResponse] = Schema.CaseClass6[
    Optional[String],
    Optional[String],
    Optional[String],
    Optional[String],
    Optional[String],
    Optional[Chunk[SelectedExamplesItem]],
    CreateClassificationResponse
  ](
    TypeId.parse("zio.openai.model.CreateClassificationResponse"),
    Schema.Field(
      "object",
      Schema[Optional[String]],
      get0 = (a: CreateClassificationResponse) => a.`object`,
      set0 = (a: CreateClassificationResponse, v: Optional[String]) => a.copy(`object` = v)
    ),
    Schema.Field(
      "model",
      Schema[Optional[String]],
      get0 = (a: CreateClassificationResponse) => a.model,
      set0 = (a: CreateClassificationResponse, v: Optional[String]) => a.copy(model = v)
    ),
    Schema.Field(
      "search_model",
      Schema[Optional[String]],
      get0 = (a: CreateClassificationResponse) => a.searchModel,
      set0 = (a: CreateClassificationResponse, v: Optional[String]) => a.copy(searchModel = v)
    ),
    Schema.Field(
      "completion",
      Schema[Optional[String]],
      get0 = (a: CreateClassificationResponse) => a.completion,
      set0 = (a: CreateClassificationResponse, v: Optional[String]) => a.copy(completion = v)
    ),
    Schema.Field(
      "label",
      Schema[Optional[String]],
      get0 = (a: CreateClassificationResponse) => a.label,
      set0 = (a: CreateClassificationResponse, v: Optional[String]) => a.copy(label = v)
    ),
    Schema.Field(
      "selected_examples",
      Schema[Optional[Chunk[SelectedExamplesItem]]],
      get0 = (a: CreateClassificationResponse) => a.selectedExamples,
      set0 = (a: CreateClassificationResponse, v: Optional[Chunk[SelectedExamplesItem]]) =>
        a.copy(selectedExamples = v)
    ),
    (
      `object`: Optional[String],
      model: Optional[String],
      searchModel: Optional[String],
      completion: Optional[String],
      label: Optional[String],
      selectedExamples: Optional[Chunk[SelectedExamplesItem]]
    ) => CreateClassificationResponse(`object`, model, searchModel, completion, label, selectedExamples)
  )

  /**
   * Each example carries an Optional[Int] document and Optional[String] text and label, all Absent
   * by default. Its TypeId string includes the enclosing type's name because the class is nested
   * in the companion.
   */
  final case class SelectedExamplesItem(
    document: Optional[Int] = Optional.Absent,
    text: Optional[String] = Optional.Absent,
    label: Optional[String] = Optional.Absent
  )

  object SelectedExamplesItem {
    /**
     * The wire names here match the Scala names exactly, so nothing is renamed. As in the outer
     * schema, the three fields must stay in the same order as the constructor lambda's parameters.
     */
    implicit val schema: Schema[SelectedExamplesItem] = Schema.CaseClass3[
      Optional[Int],
      Optional[String],
      Optional[String],
      SelectedExamplesItem
    ](
      TypeId.parse("zio.openai.model.CreateClassificationResponse.SelectedExamplesItem"),
      Schema.Field(
        "document",
        Schema[Optional[Int]],
        get0 = (a: SelectedExamplesItem) => a.document,
        set0 = (a: SelectedExamplesItem, v: Optional[Int]) => a.copy(document = v)
      ),
      Schema.Field(
        "text",
        Schema[Optional[String]],
        get0 = (a: SelectedExamplesItem) => a.text,
        set0 = (a: SelectedExamplesItem, v: Optional[String]) => a.copy(text = v)
      ),
      Schema.Field(
        "label",
        Schema[Optional[String]],
        get0 = (a: SelectedExamplesItem) => a.label,
        set0 = (a: SelectedExamplesItem, v: Optional[String]) => a.copy(label = v)
      ),
      (document: Optional[Int], text: Optional[String], label: Optional[String]) =>
        SelectedExamplesItem(document, text, label)
    )
  }
}
