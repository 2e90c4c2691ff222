/*
 * Models a request that creates a thread and starts a run on it, with a required assistant id and
 * optional thread, model, instructions, tools and metadata, and gives it zio-schema Schemas for
 * encoding and decoding. Tools are a sealed ToolsItem union of three wrappers around existing tool
 * models. Each wrapper's companion builds a transformed schema and a Schema.Case, and these are
 * joined into one EnumN that carries no discriminator. The top-level CaseClass6 schema links each
 * field to its wire name and rebuilds the request through the constructor.
 */
package zio.openai.model

import zio.Chunk
import zio.json.ast._
import zio.openai.internal._
import zio.prelude.data.Optional
import zio.schema.{ CaseSet, Schema, TypeId }
import zio.schema.annotation._

// THIS FILE IS AUTO-GENERATED! DO NOT MANUALLY EDIT!!
final case class CreateThreadAndRunRequest(
  assistantId: String,
  thread: Optional[CreateThreadRequest] = Optional.Absent,
  model: Optional[String] = Optional.Absent,
  instructions: Optional[String] = Optional.Absent,
  tools: Optional[Chunk[CreateThreadAndRunRequest.ToolsItem]] = Optional.Absent,
  metadata: Optional[CreateThreadAndRunRequest.Metadata] = Optional.Absent
)
object CreateThreadAndRunRequest {
  /**
   * One entry of the tools list. Each case only wraps the matching tool model, so pattern matching
   * on the case tells which tool kind was given.
   */
  sealed trait ToolsItem
  object ToolsItem {
    final case class AssistantToolsCode(value: zio.openai.model.AssistantToolsCode)    extends ToolsItem
    final case class AssistantToolsRetrieval(value: zio.openai.model.AssistantToolsRetrieval)
        extends ToolsItem
    final case class AssistantToolsFunction(value: zio.openai.model.AssistantToolsFunction)
        extends ToolsItem

    object AssistantToolsCode {
      lazy val schema: Schema[AssistantToolsCode] =
        // Decoding wraps the tool model in the case class and encoding unwraps it through value,
        // so this case's wire form is the tool model's own schema.
        Schema[zio.openai.model.AssistantToolsCode].transform(AssistantToolsCode(_), _.value)

      /**
       * The deconstruct cast is paired with the isInstanceOf test, which decides whether a
       * ToolsItem belongs to this case before it is cast.
       */
      lazy val schemaCase
        : Schema.Case[ToolsItem, AssistantToolsCode] = Schema.Case(
        "AssistantToolsCode",
        schema,
        _.asInstanceOf[AssistantToolsCode],
        _.asInstanceOf[ToolsItem],
        _.isInstanceOf[AssistantToolsCode]
      )

    }
    object AssistantToolsRetrieval {
      lazy val schema: Schema[AssistantToolsRetrieval] =
        Schema[zio.openai.model.AssistantToolsRetrieval].transform(AssistantToolsRetrieval(_), _.value)

      lazy val schemaCase
        : Schema.Case[ToolsItem, AssistantToolsRetrieval] = Schema.Case(
        "AssistantToolsRetrieval",
        schema,
        _.asInstanceOf[AssistantToolsRetrieval],
        _.asInstanceOf[ToolsItem],
        _.isInstanceOf[AssistantToolsRetrieval]
      )

    }
    object AssistantToolsFunction {
      lazy val schema: Schema[AssistantToolsFunction] =
        Schema[zio.openai.model.AssistantToolsFunction].transform(AssistantToolsFunction(_), _.value)

      lazy val schemaCase
        : Schema.Case[ToolsItem, AssistantToolsFunction] = Schema.Case(
        "AssistantToolsFunction",
        schema,
        _.asInstanceOf[AssistantToolsFunction],
        _.asInstanceOf[ToolsItem],
        _.isInstanceOf[AssistantToolsFunction]
      )

    }

    /**
     * The case set starts with AssistantToolsCode on an empty set and appends the other two with
     * :+:. It is lazy, so the case schemas are built on first use rather than while the object
     * initialises.
     */
    private lazy val baseSchema: Schema[ToolsItem] = Schema.EnumN(
      TypeId.parse("zio.openai.model.CreateThreadAndRunRequest.ToolsItem"),
      CaseSet
        .Cons(AssistantToolsCode.schemaCase, CaseSet.Empty[ToolsItem]())
        .:+:(AssistantToolsRetrieval.schemaCase)
        .:+:(AssistantToolsFunction.schemaCase)
    )

    // Each case is encoded as its wrapped tool object, without a discriminator
    implicit lazy val schema: Schema[ToolsItem] =
      // The annotation tells codecs that honour noDiscriminator to write each tool object bare,
      // with no wrapper naming the case.
      baseSchema.annotate(noDiscriminator())
  }

  final case class Metadata(values: Map[String, Json]) extends DynamicObject[Metadata] {
    /**
     * Returns a new Metadata holding the replaced map; copy leaves this instance unchanged.
     */
    override protected def updateValues(updated: Map[String, Json]): Metadata = copy(updated)
  }
  object Metadata {
    /**
     * Builds metadata with no entries: Metadata().values is Map.empty.
     */
    def apply(): Metadata = new Metadata(Map.empty)

    implicit lazy val schema: Schema[Metadata] =
      // Reads and writes the metadata as a JSON object through jsonObjectSchema, wrapping the
      // decoded map in Metadata and unwrapping values to encode.
      jsonObjectSchema.transform(Metadata(_), _.values)
  }

  /**
   * Fields map camelCase members to wire names, for example assistantId to "assistant_id". Each
   * set0 updates through copy. The final function receives the six decoded values in the order the
   * fields are listed, so that order must match the constructor's parameters.
   */
  implicit val schema: Schema[CreateThreadAndRunRequest] = Schema.CaseClass6[
    String,
    Optional[CreateThreadRequest],
    Optional[String],
    Optional[String],
    Optional[Chunk[CreateThreadAndRunRequest.ToolsItem]],
    Optional[CreateThreadAndRunRequest.Metadata],
    CreateThreadAndRunRequest
  ](
    TypeId.parse("zio.openai.model.CreateThreadAndRunRequest"),
    Schema.Field(
      "assistant_id",
      Schema[String],
      get0 = _.assistantId,
      set0 = (obj, v) => obj.copy(assistantId = v)
    ),
    Schema.Field(
      "thread",
      Schema[Optional[CreateThreadRequest]],
      get0 = _.thread,
      set0 = (obj, v) => obj.copy(thread = v)
    ),
    Schema.Field(
      "model",
      Schema[Optional[String]],
      get0 = _.model,
      set0 = (obj, v) => obj.copy(model = v)
    ),
    Schema.Field(
      "instructions",
      Schema[Optional[String]],
      get0 = _.instructions,
      set0 = (obj, v) => obj.copy(instructions = v)
    ),
    Schema.Field(
      "tools",
      Schema[Optional[Chunk[CreateThreadAndRunRequest.ToolsItem]]],
      get0 = _.tools,
      set0 = (obj, v) => obj.copy(tools = v)
    ),
    Schema.Field(
      "metadata",
      Schema[Optional[CreateThreadAndRunRequest.Metadata]],
      get0 = _.metadata,
      set0 = (obj, v) => obj.copy(metadata = v)
    ),
    (assistantId, thread, model, instructions, tools, metadata) =>
      CreateThreadAndRunRequest(assistantId, thread, model, instructions, tools, metadata)
  )
}
