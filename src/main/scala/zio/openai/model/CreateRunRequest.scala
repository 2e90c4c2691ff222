/*
 * Models the request body for creating a run and gives it a zio-schema description, so the codec
 * derived from that schema can map between the Scala camelCase fields and snake_case JSON keys.
 * The case class holds one required assistant ID and five optional overrides, each defaulting to
 * Absent. Metadata wraps an open map of JSON values. ToolsItem is a sealed wrapper over three tool
 * models, whose schemas are combined into one enum schema.
 */
package zio.openai.model
import zio.prelude.data.Optional
import zio.schema.annotation.noDiscriminator
import zio.schema.{CaseSet, Schema, TypeId}
import zio.openai.internal._
/*
 * @param assistantId
 *   The ID of the assistant to use to execute this run.
 * @param model
 *   The ID of the Model to be used to execute this run.
 * @param instructions
 *   Override the default system message of the assistant for this run.
 * @param additionalInstructions
 *   Additional instructions appended at the end of the instructions for the run.
 * @param tools
 *   Override the tools the assistant can use for this run.
 * @param metadata
 *   Set of key-value pairs that can be attached to an object.
 */
final case class CreateRunRequest(
  assistantId: String,
  model: Optional[String] = Optional.Absent,
  instructions: Optional[String] = Optional.Absent,
  additionalInstructions: Optional[String] = Optional.Absent,
  tools: Optional[zio.Chunk[CreateRunRequest.ToolsItem]] = Optional.Absent,
  metadata: Optional[CreateRunRequest.Metadata] = Optional.Absent
  )

object CreateRunRequest {
  /**
   * The schema is written out by hand rather than derived. Each Field pairs a JSON key with a
   * getter and a copy-based setter, so the key "assistant_id" reads and writes assistantId.
   */
  implicit val schema: zio.schema.Schema[CreateRunRequest] =
    // The type parameters list the field types in constructor order. The final lambda rebuilds the
    // case class from decoded values passed in that same order, so adding or reordering a field
    // means changing the type list, the Field list and the lambda together.
    Schema.CaseClass6[
      String,
      Optional[String],
      Optional[String],
      Optional[String],
      Optional[zio.Chunk[CreateRunRequest.ToolsItem]],
      Optional[CreateRunRequest.Metadata],
      CreateRunRequest
    ](
      TypeId.parse("zio.openai.model.CreateRunRequest"),
      Schema.Field[CreateRunRequest, String](
        "assistant_id",
        Schema[String],
        get0 = _.assistantId,
        set0 = (obj, v) => obj.copy(assistantId = v)
      ),
      Schema.Field[CreateRunRequest, Optional[String]](
        "model",
        Schema[Optional[String]],
        get0 = _.model,
        set0 = (obj, v) => obj.copy(model = v)
      ),
      Schema.Field[CreateRunRequest, Optional[String]](
        "instructions",
        Schema[Optional[String]],
        get0 = _.instructions,
        set0 = (obj, v) => obj.copy(instructions = v)
      ),
      Schema.Field[CreateRunRequest, Optional[String]](
        "additional_instructions",
        Schema[Optional[String]],
        get0 = _.additionalInstructions,
        set0 = (obj, v) => obj.copy(additionalInstructions = v)
      ),
      Schema.Field[CreateRunRequest, Optional[zio.Chunk[CreateRunRequest.ToolsItem]]](
        "tools",
        Schema[Optional[zio.Chunk[CreateRunRequest.ToolsItem]]],
        get0 = _.tools,
        set0 = (obj, v) => obj.copy(tools = v)
      ),
      Schema.Field[CreateRunRequest, Optional[CreateRunRequest.Metadata]](
        "metadata",
        Schema[Optional[CreateRunRequest.Metadata]],
        get0 = _.metadata,
        set0 = (obj, v) => obj.copy(metadata = v)
      ),
      (assistantId, model, instructions, additionalInstructions, tools, metadata) =>
        CreateRunRequest(assistantId, model, instructions, additionalInstructions, tools, metadata)
    )
  /**
   * Metadata keeps arbitrary keys whose values are raw zio-json AST nodes, so any JSON value shape
   * can be stored without a fixed model.
   */
  final case class Metadata(
    values: Map[String, zio.json.ast.Json]
  ) extends DynamicObject[Metadata]{
    /**
     * DynamicObject calls this hook to get back a changed Metadata, and copy leaves the original
     * instance untouched.
     */
    override protected def updateValues(updated: Map[String, zio.json.ast.Json]): Metadata = copy(values = updated)
  }
  object Metadata {
    /**
     * The no-argument form starts from an empty map, for example Metadata() has values equal to
     * Map.empty.
     */
    def apply(): Metadata = new Metadata(Map.empty)

    /**
     * Encoding unwraps the map through _.values, and decoding wraps the decoded map with
     * Metadata(_), so on the wire it is a plain JSON object.
     */
    implicit lazy val schema: Schema[Metadata] = jsonObjectSchema.transform(Metadata(_), _.values)
  }


  sealed trait ToolsItem 
  
  object ToolsItem {
    /**
     * Each tool wrapper contributes one Case to the CaseSet, so the enum schema can be annotated
     * once below.
     */
    private lazy val baseSchema: Schema[ToolsItem] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateRunRequest.ToolsItem"),
        CaseSet
          .Cons(AssistantToolsCode.schemaCase, CaseSet.Empty[ToolsItem]())
          .:+:(AssistantToolsRetrieval.schemaCase)
          .:+:(AssistantToolsFunction.schemaCase)
      )

    // Items are encoded as the wrapped tool itself, without a discriminator
    implicit lazy val schema: Schema[ToolsItem] = baseSchema.annotate(noDiscriminator())
    

    final case class AssistantToolsCode(value: zio.openai.model.AssistantToolsCode) extends ToolsItem
    object AssistantToolsCode {
      /**
       * The wrapper schema reuses the schema of the wrapped model and only adds or strips the
       * wrapper class.
       */
      lazy val schema: Schema[AssistantToolsCode] = Schema[zio.openai.model.AssistantToolsCode].transform(AssistantToolsCode(_), _.value)
      /**
       * The isInstanceOf test picks this case, and the casts are applied only to values it has
       * already matched.
       */
      lazy val schemaCase: Schema.Case[ToolsItem, AssistantToolsCode] = Schema.Case("AssistantToolsCode", schema, _.asInstanceOf[AssistantToolsCode], _.asInstanceOf[ToolsItem], _.isInstanceOf[AssistantToolsCode])
    }

    final case class AssistantToolsFunction(value: zio.openai.model.AssistantToolsFunction) extends ToolsItem
    object AssistantToolsFunction {
      lazy val schema: Schema[AssistantToolsFunction] = Schema[zio.openai.model.AssistantToolsFunction].transform(AssistantToolsFunction(_), _.value)
      lazy val schemaCase: Schema.Case[ToolsItem, AssistantToolsFunction] = Schema.Case("AssistantToolsFunction", schema, _.asInstanceOf[AssistantToolsFunction], _.asInstanceOf[ToolsItem], _.isInstanceOf[AssistantToolsFunction])
    }

    final case class AssistantToolsRetrieval(value: zio.openai.model.AssistantToolsRetrieval) extends ToolsItem
    object AssistantToolsRetrieval {
      lazy val schema: Schema[AssistantToolsRetrieval] = Schema[zio.openai.model.AssistantToolsRetrieval].transform(AssistantToolsRetrieval(_), _.value)
      lazy val schemaCase: Schema.Case[ToolsItem, AssistantToolsRetrieval] = Schema.Case("AssistantToolsRetrieval", schema, _.asInstanceOf[AssistantToolsRetrieval], _.asInstanceOf[ToolsItem], _.isInstanceOf[AssistantToolsRetrieval])
    }
  }
}
