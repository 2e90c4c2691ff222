/*
 * Models a classification request as an immutable value that a zio-schema codec can read and
 * write. The case class takes a required model name and query; the other twelve fields default to
 * Optional.Absent, so callers set only the options they need. The companion narrows the query to a
 * non-empty String subtype and the temperature to a bounded Double subtype. It wraps logit bias
 * and expand entries as open JSON-object maps. It also assembles the record schema that maps each
 * field to its snake_case key and rebuilds the class through apply.
 */
package zio.openai.model

import zio.Chunk
import zio.json.ast.Json
import zio.openai.internal.{DynamicObject, optionalSchema}
import zio.prelude.{Assertion, Subtype}
import zio.prelude.data.Optional
import zio.schema.{Schema, TypeId}

/** CreateClassificationRequest model */
final case class CreateClassificationRequest(
  model: String,
  query: CreateClassificationRequest.Query,
  examples: Optional[Chunk[Chunk[ExamplesItemItem]]] = Optional.Absent,
  file: Optional[String] = Optional.Absent,
  labels: Optional[Chunk[String]] = Optional.Absent,
  searchModel: Optional[String] = Optional.Absent,
  temperature: Optional[CreateClassificationRequest.Temperature] = Optional.Absent,
  logprobs: Optional[Logprobs] = Optional.Absent,
  maxExamples: Optional[Int] = Optional.Absent,
  logitBias: Optional[CreateClassificationRequest.LogitBias] = Optional.Absent,
  returnPrompt: Optional[Boolean] = Optional.Absent,
  returnMetadata: Optional[Boolean] = Optional.Absent,
  expand: Optional[Chunk[CreateClassificationRequest.ExpandItem]] = Optional.Absent,
  user: Optional[String] = Optional.Absent)
/**
 * Holds the nested types and the schemas that the CreateClassificationRequest schema uses for each
 * field.
 */
object CreateClassificationRequest {
  object Query extends Subtype[String] {
    override def assertion = assert {
      // Requires a length from 1 up to Int.MaxValue, so an empty query is rejected and any
      // non-empty string is accepted.
      Assertion.hasLength(Assertion.greaterThanOrEqualTo(1) && Assertion.lessThanOrEqualTo(Int.MaxValue))
    }

    /**
     * The schema reads a plain String and wraps it, and unwraps it on the way out, so the value is
     * encoded as a bare JSON string.
     */
    implicit val schema: Schema[Query] = Schema[String].transform(wrap(_), unwrap(_))
  }
  /**
   * Because Query is a Subtype, a Query value can be passed anywhere a String is expected without
   * unwrapping.
   */
  type Query = Query.Type
  object Temperature extends Subtype[Double] {
    override def assertion = assert {
      // Both bounds are inclusive: 0.0 and 2.0 pass, while 2.1 or -0.1 fail.
      Assertion.greaterThanOrEqualTo(0.0) && Assertion.lessThanOrEqualTo(2.0)
    }

    /**
     * Encodes the temperature as a plain JSON number, with wrap and unwrap converting at the
     * boundary.
     */
    implicit val schema: Schema[Temperature] = Schema[Double].transform(wrap(_), unwrap(_))
  }
  type Temperature = Temperature.Type
  /**
   * Keeps arbitrary JSON values under string keys, so any key the API accepts can be carried
   * without a fixed field list.
   */
  final case class LogitBias(values: Map[String, Json]) extends DynamicObject[LogitBias] {
    /**
     * Rebuilds the object with a replacement map through copy, leaving the receiver unchanged.
     */
    override protected def updateValues(updated: Map[String, Json]): LogitBias = copy(values = updated)
  }
  object LogitBias {
    /**
     * Nil.flatten.toMap yields an empty map, so LogitBias() starts with no entries.
     */
    def apply(): LogitBias = LogitBias(Nil.flatten.toMap)

    implicit lazy val schema: Schema[LogitBias] =
      // Decodes a JSON object straight into the values map and encodes by reading that map back.
      // Lazy, so it is built on first use.
      zio.openai.internal.jsonObjectSchema.transform(LogitBias(_), _.values)
  }
  /**
   * Has the same open-map shape as LogitBias, one instance per element of the expand list.
   */
  final case class ExpandItem(values: Map[String, Json]) extends DynamicObject[ExpandItem] {
    override protected def updateValues(updated: Map[String, Json]): ExpandItem = copy(values = updated)
  }
  object ExpandItem {
    /**
     * Starts an entry with an empty map, the same way LogitBias() does.
     */
    def apply(): ExpandItem = ExpandItem(Nil.flatten.toMap)

    implicit lazy val schema: Schema[ExpandItem] =
      // Mirrors LogitBias.schema, so each expand element must be a JSON object.
      zio.openai.internal.jsonObjectSchema.transform(ExpandItem(_), _.values)
  }

  // Field names follow the snake_case keys of the API
  implicit val schema: Schema[CreateClassificationRequest] = Schema.CaseClass14(
    TypeId.parse("zio.openai.model.CreateClassificationRequest"),
    Schema.Field[CreateClassificationRequest, String](
      "model",
      Schema[String],
      get0 = _.model,
      set0 = (obj, v) => obj.copy(model = v)
    ),
    Schema.Field[CreateClassificationRequest, Query](
      "query",
      Schema[Query],
      get0 = _.query,
      set0 = (obj, v) => obj.copy(query = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Chunk[Chunk[ExamplesItemItem]]]](
      "examples",
      Schema[Optional[Chunk[Chunk[ExamplesItemItem]]]],
      get0 = _.examples,
      set0 = (obj, v) => obj.copy(examples = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[String]](
      "file",
      Schema[Optional[String]],
      get0 = _.file,
      set0 = (obj, v) => obj.copy(file = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Chunk[String]]](
      "labels",
      Schema[Optional[Chunk[String]]],
      get0 = _.labels,
      set0 = (obj, v) => obj.copy(labels = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[String]](
      "search_model",
      Schema[Optional[String]],
      get0 = _.searchModel,
      set0 = (obj, v) => obj.copy(searchModel = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Temperature]](
      "temperature",
      Schema[Optional[Temperature]],
      get0 = _.temperature,
      set0 = (obj, v) => obj.copy(temperature = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Logprobs]](
      "logprobs",
      Schema[Optional[Logprobs]],
      get0 = _.logprobs,
      set0 = (obj, v) => obj.copy(logprobs = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Int]](
      "max_examples",
      Schema[Optional[Int]],
      get0 = _.maxExamples,
      set0 = (obj, v) => obj.copy(maxExamples = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[LogitBias]](
      "logit_bias",
      Schema[Optional[LogitBias]],
      get0 = _.logitBias,
      set0 = (obj, v) => obj.copy(logitBias = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Boolean]](
      "return_prompt",
      Schema[Optional[Boolean]],
      get0 = _.returnPrompt,
      set0 = (obj, v) => obj.copy(returnPrompt = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Boolean]](
      "return_metadata",
      Schema[Optional[Boolean]],
      get0 = _.returnMetadata,
      set0 = (obj, v) => obj.copy(returnMetadata = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[Chunk[ExpandItem]]](
      "expand",
      Schema[Optional[Chunk[ExpandItem]]],
      get0 = _.expand,
      set0 = (obj, v) => obj.copy(expand = v)
    ),
    Schema.Field[CreateClassificationRequest, Optional[String]](
      "user",
      Schema[Optional[String]],
      get0 = _.user,
      set0 = (obj, v) => obj.copy(user = v)
    ),
    (CreateClassificationRequest.apply _)
  )
}
