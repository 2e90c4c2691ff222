/*
 * Describes an assistant record and the zio-schema that maps it to and from JSON, with snake_case
 * keys such as created_at and file_ids. The top-level schema is built from the implicit schemas of
 * three nested types. ToolsItem is a union of three tool wrappers. Object is a one-value enum that
 * accepts only the string "assistant". Metadata holds a free-form map of JSON values. All nested
 * schemas are lazy vals, so the strict top-level val can summon them from the companion while the
 * object is being set up.
 */
package zio.openai.model

import zio.json.ast.Json
import zio.openai.internal.optionalSchema
import zio.schema.annotation.noDiscriminator
import zio.schema.{ CaseSet, Schema, TypeId }

/**
 * Represents an assistant that can call the model and use tools.
 */
final case class AssistantObject(
  /* The identifier, which can be referenced in API endpoints. */
  id: String,
  /* The object type, which is always `assistant`. */
  `object`: AssistantObject.Object,
  /* The time when the assistant was created. */
  createdAt: Int,
  /* The name of the assistant. */
  name: zio.prelude.data.Optional[Name],
  /* The description of the assistant. */
  description: zio.prelude.data.Optional[Description],
  /* ID of the model to use. */
  model: String,
  /* The system instructions that the assistant uses. */
  instructions: zio.prelude.data.Optional[Instructions],
  /* A list of tools enabled on the assistant. Tools can be of types `code_interpreter`, `retrieval`,
   * or `function`.
   */
  tools: zio.Chunk[AssistantObject.ToolsItem],
  /* A list of file IDs attached to this assistant. */
  fileIds: zio.Chunk[String],
  /* Key-value pairs that can be attached to an object. This can be useful for storing additional
   * information about the object in a structured format.
   */
  metadata: zio.prelude.data.Optional[AssistantObject.Metadata]
)
object AssistantObject {
  /**
   * Closed union whose three cases each wrap one tool model, so that different tool shapes can sit
   * in the same tools chunk.
   */
  sealed trait ToolsItem
  object ToolsItem {
    final case class AssistantToolsCode(value: zio.openai.model.AssistantToolsCode) extends ToolsItem
    object AssistantToolsCode {
      /**
       * Reuses the wrapped model's schema: decoding wraps the result and encoding unwraps it, so
       * the JSON is exactly that of the inner model.
       */
      lazy val schema: Schema[AssistantToolsCode] =
        Schema[zio.openai.model.AssistantToolsCode].transform(AssistantToolsCode(_), _.value)

      /**
       * The downcast in deconstruct is guarded by the isInstanceOf predicate, which selects this
       * case before the cast runs. The string is the case's name inside the enum schema.
       */
      lazy val schemaCase =
        Schema.Case[ToolsItem, AssistantToolsCode](
          "AssistantToolsCode",
          schema,
          _.asInstanceOf[AssistantToolsCode],
          _.asInstanceOf[ToolsItem],
          _.isInstanceOf[AssistantToolsCode]
        )
    }
    /**
     * Same wrap and unwrap scheme as the code tool, here for the retrieval tool model.
     */
    final case class AssistantToolsRetrieval(value: zio.openai.model.AssistantToolsRetrieval) extends ToolsItem
    object AssistantToolsRetrieval {
      lazy val schema: Schema[AssistantToolsRetrieval] =
        Schema[zio.openai.model.AssistantToolsRetrieval].transform(AssistantToolsRetrieval(_), _.value)

      lazy val schemaCase = Schema
        .Case[ToolsItem, AssistantToolsRetrieval](
          "AssistantToolsRetrieval",
          schema,
          _.asInstanceOf[AssistantToolsRetrieval],
          _.asInstanceOf[ToolsItem],
          _.isInstanceOf[AssistantToolsRetrieval]
        )
    }
    /**
     * Same wrap and unwrap scheme as the other cases, here for the function tool model.
     */
    final case class AssistantToolsFunction(value: zio.openai.model.AssistantToolsFunction) extends ToolsItem
    object AssistantToolsFunction {
      lazy val schema: Schema[AssistantToolsFunction] =
        Schema[zio.openai.model.AssistantToolsFunction].transform(AssistantToolsFunction(_), _.value)

      lazy val schemaCase = Schema
        .Case[ToolsItem, AssistantToolsFunction](
          "AssistantToolsFunction",
          schema,
          _.asInstanceOf[AssistantToolsFunction],
          _.asInstanceOf[ToolsItem],
          _.isInstanceOf[AssistantToolsFunction]
        )
    }

    /**
     * Cons with Empty starts the case set with the code tool, and each :+: appends one more case,
     * giving the order Code, Retrieval, Function. The TypeId string names this enum in the schema,
     * separately from any JSON content.
     */
    private lazy val baseSchema: Schema[ToolsItem] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.AssistantObject.ToolsItem"),
        CaseSet
          .Cons(AssistantToolsCode.schemaCase, CaseSet.Empty[ToolsItem]())
          .:+:(AssistantToolsRetrieval.schemaCase)
          .:+:(AssistantToolsFunction.schemaCase)
      )

    // Tools are encoded without a discriminator field
    implicit lazy val schema: Schema[ToolsItem] =
      // Because of this annotation, the case names never appear in the output. A tool item is
      // written as the bare wrapped object and can be told apart only by its own fields.
      baseSchema.annotate(noDiscriminator())

  }

  /* The object type, which is always `assistant`. */
  sealed trait Object
  object Object {
    case object Assistant extends Object

    /**
     * Decoding succeeds only for the exact string "assistant". Any other string fails with its
     * value in the message; for example "thread" gives Left("Invalid value: thread"). Encoding
     * cannot fail, because Assistant is the only case.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "assistant" => Right(Assistant)
        case other       => Left(s"Invalid value: $other")
      },
      {
        case Assistant => Right("assistant")
      },
    )

    /**
     * Renders the value as a path segment by mapping Assistant to the same text that the JSON
     * schema writes.
     */
    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Object] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        case Assistant => "assistant"
      }
  }

  /**
   * Carries arbitrary keys whose values are raw JSON. updateValues is the hook the parent trait
   * declares, and it returns a new Metadata built with copy rather than changing this one.
   */
  final case class Metadata(override val values: Map[String, Json]) extends zio.openai.internal.DynamicObject[Metadata] {
    override protected def updateValues(updated: Map[String, Json]): Metadata = copy(values = updated)
  }
  object Metadata {
    /**
     * Nil.flatten.toMap produces an empty map, so Metadata() holds no keys.
     */
    def apply(): Metadata = new Metadata(Nil.flatten.toMap)

    /**
     * Reads a JSON object as a map from String to Json through the shared object schema, then
     * wraps it. Encoding writes values back out unchanged.
     */
    implicit lazy val schema: Schema[Metadata] =
      zio.openai.internal.jsonObjectSchema.transform(values => Metadata(values), _.values)
  }

  /**
   * Each Field pairs a JSON key with a getter and a copy-based setter. Only created_at and
   * file_ids differ in spelling from the Scala names. The closing function receives the decoded
   * values in field order and passes them to the constructor in that same order, so a new or
   * reordered field needs all three places kept in step.
   */
  implicit val schema: Schema[AssistantObject] = Schema.CaseClass10[
    String,
    AssistantObject.Object,
    Int,
    zio.prelude.data.Optional[Name],
    zio.prelude.data.Optional[Description],
    String,
    zio.prelude.data.Optional[Instructions],
    zio.Chunk[AssistantObject.ToolsItem],
    zio.Chunk[String],
    zio.prelude.data.Optional[AssistantObject.Metadata],
    AssistantObject
  ](
    TypeId.parse("zio.openai.model.AssistantObject"),
    Schema.Field(
      "id",
      Schema[String],
      get0 = (obj: AssistantObject) => obj.id,
      set0 = (obj: AssistantObject, v: String) => obj.copy(id = v)
    ),
    Schema.Field(
      "object",
      Schema[AssistantObject.Object],
      get0 = (obj: AssistantObject) => obj.`object`,
      set0 = (obj: AssistantObject, v: AssistantObject.Object) => obj.copy(`object` = v)
    ),
    Schema.Field(
      "created_at",
      Schema[Int],
      get0 = (obj: AssistantObject) => obj.createdAt,
      set0 = (obj: AssistantObject, v: Int) => obj.copy(createdAt = v)
    ),
    Schema.Field(
      "name",
      Schema[zio.prelude.data.Optional[Name]],
      get0 = (obj: AssistantObject) => obj.name,
      set0 = (obj: AssistantObject, v: zio.prelude.data.Optional[Name]) => obj.copy(name = v)
    ),
    Schema.Field(
      "description",
      Schema[zio.prelude.data.Optional[Description]],
      get0 = (obj: AssistantObject) => obj.description,
      set0 = (obj: AssistantObject, v: zio.prelude.data.Optional[Description]) => obj.copy(description = v)
    ),
    Schema.Field(
      "model",
      Schema[String],
      get0 = (obj: AssistantObject) => obj.model,
      set0 = (obj: AssistantObject, v: String) => obj.copy(model = v)
    ),
    Schema.Field(
      "instructions",
      Schema[zio.prelude.data.Optional[Instructions]],
      get0 = (obj: AssistantObject) => obj.instructions,
      set0 = (obj: AssistantObject, v: zio.prelude.data.Optional[Instructions]) => obj.copy(instructions = v)
    ),
    Schema.Field(
      "tools",
      Schema[zio.Chunk[AssistantObject.ToolsItem]],
      get0 = (obj: AssistantObject) => obj.tools,
      set0 = (obj: AssistantObject, v: zio.Chunk[AssistantObject.ToolsItem]) => obj.copy(tools = v)
    ),
    Schema.Field(
      "file_ids",
      Schema[zio.Chunk[String]],
      get0 = (obj: AssistantObject) => obj.fileIds,
      set0 = (obj: AssistantObject, v: zio.Chunk[String]) => obj.copy(fileIds = v)
    ),
    Schema.Field(
      "metadata",
      Schema[zio.prelude.data.Optional[AssistantObject.Metadata]],
      get0 = (obj: AssistantObject) => obj.metadata,
      set0 = (obj: AssistantObject, v: zio.prelude.data.Optional[AssistantObject.Metadata]) => obj.copy(metadata = v)
    ),
    (id, `object`, createdAt, name, description, model, instructions, tools, fileIds, metadata) =>
      AssistantObject(id, `object`, createdAt, name, description, model, instructions, tools, fileIds, metadata)
  )
}
