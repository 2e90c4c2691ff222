/*
 * Describes the request body for an answer-generation call as an immutable case class, and gives
 * it a zio-schema Schema so it can be encoded to and decoded from JSON with snake_case keys. The
 * companion's CaseClass18 schema pairs each constructor parameter with a field name, a getter and
 * a copy-based setter, and rebuilds instances through apply. Nested types narrow single fields.
 * Stop is either one string or a non-empty string list, written without a discriminator. Question
 * and N are zio-prelude subtypes with range assertions, and LogitBias and ExpandItem wrap
 * free-form JSON objects. Optional parameters default to Absent.
 */
package zio.openai.model

import zio.Chunk
import zio.NonEmptyChunk
import zio.json.ast.Json
import zio.openai.internal._
import zio.prelude.data.Optional._
import zio.prelude.Subtype
import zio.schema.CaseSet
import zio.schema.Schema
import zio.schema.TypeId
import zio.schema.annotation.noDiscriminator

/**
 * question: Question to get answered.
 *   examples: List of (question, answer) pairs that will help steer the model towards the tone and answer format you'd like.
 *   examples_context: A text snippet containing the contextual information used to generate the answers for the `examples` you provide.
 */
final case class CreateAnswerRequest(
  model: String,
  question: CreateAnswerRequest.Question,
  examples: NonEmptyChunk[Chunk[ExamplesItemItem]],
  examplesContext: String,
  documents: zio.prelude.data.Optional[Chunk[String]] = zio.prelude.data.Optional.Absent,
  file: zio.prelude.data.Optional[String] = zio.prelude.data.Optional.Absent,
  searchModel: zio.prelude.data.Optional[String] = zio.prelude.data.Optional.Absent,
  maxRerank: zio.prelude.data.Optional[Int] = zio.prelude.data.Optional.Absent,
  temperature: zio.prelude.data.Optional[Double] = zio.prelude.data.Optional.Absent,
  logprobs: zio.prelude.data.Optional[Logprobs] = zio.prelude.data.Optional.Absent,
  maxTokens: zio.prelude.data.Optional[Int] = zio.prelude.data.Optional.Absent,
  stop: zio.prelude.data.Optional[CreateAnswerRequest.Stop] = zio.prelude.data.Optional.Absent,
  n: zio.prelude.data.Optional[CreateAnswerRequest.N] = zio.prelude.data.Optional.Absent,
  logitBias: zio.prelude.data.Optional[CreateAnswerRequest.LogitBias] = zio.prelude.data.Optional.Absent,
  returnMetadata: zio.prelude.data.Optional[Boolean] = zio.prelude.data.Optional.Absent,
  returnPrompt: zio.prelude.data.Optional[Boolean] = zio.prelude.data.Optional.Absent,
  expand: zio.prelude.data.Optional[Chunk[CreateAnswerRequest.ExpandItem]] =
    zio.prelude.data.Optional.Absent,
  user: zio.prelude.data.Optional[String] = zio.prelude.data.Optional.Absent
)
object CreateAnswerRequest {
  /**
   * The eighteen Field entries must stay in the same order as the constructor parameters, because
   * CreateAnswerRequest.apply _ receives the decoded values by position. Swapping two entries of
   * the same type, such as max_rerank and max_tokens, would still compile but would put each value
   * into the other field.
   */
  implicit val schema: Schema[CreateAnswerRequest] =
    // The type arguments list each field type in constructor order, followed by the result type.
    // The examples field must hold at least one inner Chunk, though any inner Chunk may itself be
    // empty.
    Schema.CaseClass18[String, Question, NonEmptyChunk[
      Chunk[ExamplesItemItem]
    ], String, zio.prelude.data.Optional[Chunk[String]], zio.prelude.data.Optional[String], zio.prelude.data.Optional[
      String
    ], zio.prelude.data.Optional[Int], zio.prelude.data.Optional[Double], zio.prelude.data.Optional[
      Logprobs
    ], zio.prelude.data.Optional[Int], zio.prelude.data.Optional[Stop], zio.prelude.data.Optional[
      N
    ], zio.prelude.data.Optional[LogitBias], zio.prelude.data.Optional[Boolean], zio.prelude.data.Optional[
      Boolean
    ], zio.prelude.data.Optional[Chunk[ExpandItem]], zio.prelude.data.Optional[String], CreateAnswerRequest](
      TypeId.parse("zio.openai.model.CreateAnswerRequest"),
      Schema.Field(
        "model",
        Schema[String],
        get0 = (obj: CreateAnswerRequest) => obj.model,
        set0 = (obj: CreateAnswerRequest, v: String) => obj.copy(model = v)
      ),
      Schema.Field(
        "question",
        Schema[Question],
        get0 = (obj: CreateAnswerRequest) => obj.question,
        set0 = (obj: CreateAnswerRequest, v: Question) => obj.copy(question = v)
      ),
      Schema.Field(
        "examples",
        Schema[NonEmptyChunk[Chunk[ExamplesItemItem]]],
        get0 = (obj: CreateAnswerRequest) => obj.examples,
        set0 = (obj: CreateAnswerRequest, v: NonEmptyChunk[Chunk[ExamplesItemItem]]) => obj.copy(examples = v)
      ),
      Schema.Field(
        "examples_context",
        Schema[String],
        get0 = (obj: CreateAnswerRequest) => obj.examplesContext,
        set0 = (obj: CreateAnswerRequest, v: String) => obj.copy(examplesContext = v)
      ),
      Schema.Field(
        "documents",
        Schema[zio.prelude.data.Optional[Chunk[String]]],
        get0 = (obj: CreateAnswerRequest) => obj.documents,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Chunk[String]]) => obj.copy(documents = v)
      ),
      Schema.Field(
        "file",
        Schema[zio.prelude.data.Optional[String]],
        get0 = (obj: CreateAnswerRequest) => obj.file,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[String]) => obj.copy(file = v)
      ),
      Schema.Field(
        "search_model",
        Schema[zio.prelude.data.Optional[String]],
        get0 = (obj: CreateAnswerRequest) => obj.searchModel,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[String]) => obj.copy(searchModel = v)
      ),
      Schema.Field(
        "max_rerank",
        Schema[zio.prelude.data.Optional[Int]],
        get0 = (obj: CreateAnswerRequest) => obj.maxRerank,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Int]) => obj.copy(maxRerank = v)
      ),
      Schema.Field(
        "temperature",
        Schema[zio.prelude.data.Optional[Double]],
        get0 = (obj: CreateAnswerRequest) => obj.temperature,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Double]) => obj.copy(temperature = v)
      ),
      Schema.Field(
        "logprobs",
        Schema[zio.prelude.data.Optional[Logprobs]],
        get0 = (obj: CreateAnswerRequest) => obj.logprobs,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Logprobs]) => obj.copy(logprobs = v)
      ),
      Schema.Field(
        "max_tokens",
        Schema[zio.prelude.data.Optional[Int]],
        get0 = (obj: CreateAnswerRequest) => obj.maxTokens,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Int]) => obj.copy(maxTokens = v)
      ),
      Schema.Field(
        "stop",
        Schema[zio.prelude.data.Optional[Stop]],
        get0 = (obj: CreateAnswerRequest) => obj.stop,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Stop]) => obj.copy(stop = v)
      ),
      Schema.Field(
        "n",
        Schema[zio.prelude.data.Optional[N]],
        get0 = (obj: CreateAnswerRequest) => obj.n,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[N]) => obj.copy(n = v)
      ),
      Schema.Field(
        "logit_bias",
        Schema[zio.prelude.data.Optional[LogitBias]],
        get0 = (obj: CreateAnswerRequest) => obj.logitBias,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[LogitBias]) => obj.copy(logitBias = v)
      ),
      Schema.Field(
        "return_metadata",
        Schema[zio.prelude.data.Optional[Boolean]],
        get0 = (obj: CreateAnswerRequest) => obj.returnMetadata,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Boolean]) => obj.copy(returnMetadata = v)
      ),
      Schema.Field(
        "return_prompt",
        Schema[zio.prelude.data.Optional[Boolean]],
        get0 = (obj: CreateAnswerRequest) => obj.returnPrompt,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Boolean]) => obj.copy(returnPrompt = v)
      ),
      Schema.Field(
        "expand",
        Schema[zio.prelude.data.Optional[Chunk[ExpandItem]]],
        get0 = (obj: CreateAnswerRequest) => obj.expand,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[Chunk[ExpandItem]]) => obj.copy(expand = v)
      ),
      Schema.Field(
        "user",
        Schema[zio.prelude.data.Optional[String]],
        get0 = (obj: CreateAnswerRequest) => obj.user,
        set0 = (obj: CreateAnswerRequest, v: zio.prelude.data.Optional[String]) => obj.copy(user = v)
      ),
      CreateAnswerRequest.apply _
    )

  /**
   * Stop holds either a single string or a non-empty list of strings.
   */
  sealed trait Stop
  object Stop {
    /**
     * The cases are listed ArrayOfString first, then String. This unannotated schema stays
     * private, and only the annotated copy below is exposed implicitly.
     */
    private lazy val baseSchema: Schema[Stop] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateAnswerRequest.Stop"),
        ArrayOfString.schemaCase :+: CaseSet.Cons(String.schemaCase, CaseSet.Empty[Stop]())
      )
    /**
     * noDiscriminator writes the bare payload, for example "\n" or ["a","b"], with no wrapping
     * object that names the case. The two cases are therefore told apart only by the shape of the
     * value.
     */
    implicit lazy val schema: Schema[Stop] =
      baseSchema.annotate(noDiscriminator())

    /**
     * Inside Stop this case class shadows Scala's String, which is why the payload is typed
     * java.lang.String.
     */
    final case class String(
      value: java.lang.String
    ) extends Stop
    object String {
      /**
       * Maps a plain JSON string to this case and back by unwrapping value.
       */
      lazy val schema: Schema[String] =
        Schema[java.lang.String].transform(String(_), _.value)
      /**
       * The casts are unchecked. The isInstanceOf test is what picks this case when a Stop is
       * encoded.
       */
      lazy val schemaCase: Schema.Case[Stop, String] =
        Schema.Case[Stop, String](
          "String",
          schema,
          _.asInstanceOf[String],
          _.asInstanceOf[Stop],
          _.isInstanceOf[String]
        )
    }

    /**
     * The payload must hold at least one string, because an empty list cannot be built as a
     * NonEmptyChunk.
     */
    final case class ArrayOfString(
      value: NonEmptyChunk[java.lang.String]
    ) extends Stop
    object ArrayOfString {
      lazy val schema: Schema[ArrayOfString] =
        Schema[NonEmptyChunk[java.lang.String]].transform(ArrayOfString(_), _.value)
      /**
       * As with String, the isInstanceOf test selects this case for encoding, and the casts assume
       * that test has passed.
       */
      lazy val schemaCase: Schema.Case[Stop, ArrayOfString] =
        Schema.Case[Stop, ArrayOfString](
          "ArrayOfString",
          schema,
          _.asInstanceOf[ArrayOfString],
          _.asInstanceOf[Stop],
          _.isInstanceOf[ArrayOfString]
        )
    }
  }

  /**
   * A free-form object that maps string keys to arbitrary JSON values.
   */
  final case class LogitBias(values: Map[String, Json]) extends DynamicObject[LogitBias] {
    /**
     * Returns a new LogitBias holding the given map, so updates made through DynamicObject leave
     * the receiver unchanged.
     */
    override protected def updateValues(updated: Map[String, Json]): LogitBias = copy(values = updated)
  }
  object LogitBias {
    /**
     * Builds an object with no entries.
     */
    def apply(): LogitBias = LogitBias(Map.empty)

    implicit lazy val schema: Schema[LogitBias] =
      // Uses jsonObjectSchema for the wire form and only wraps or unwraps the map.
      jsonObjectSchema.transform(LogitBias(_), _.values)
  }

  /**
   * Question is a subtype of String, so it can be used wherever a String is expected. Turning a
   * String into a Question has to go through the companion.
   */
  type Question = Question.Type
  object Question extends Subtype[String] {
    /**
     * The length must be at least 1: "" fails and "Why?" (length 4) passes. The upper bound of
     * Int.MaxValue admits any string length.
     */
    override def assertion = assert {
      zio.prelude.Assertion.hasLength(
        zio.prelude.Assertion.greaterThanOrEqualTo(1) && zio.prelude.Assertion
          .lessThanOrEqualTo(Int.MaxValue)
      )
    }

    implicit val schema: Schema[CreateAnswerRequest.Question] =
      // wrap and unwrap convert between the String wire form and Question.
      Schema[String].transform(wrap, unwrap)
  }

  type N = N.Type
  /**
   * N accepts 1 to 10 inclusive: 1 and 10 pass, while 0 and 11 fail.
   */
  object N extends Subtype[Int] {
    override def assertion = assert {
      zio.prelude.Assertion.greaterThanOrEqualTo(1) && zio.prelude.Assertion
        .lessThanOrEqualTo(10)
    }

    /**
     * Encoded as a plain JSON integer, with wrap and unwrap converting to and from N.
     */
    implicit val schema: Schema[CreateAnswerRequest.N] = Schema[Int].transform(wrap, unwrap)
  }

  /**
   * Follows the same pattern as LogitBias: each expand entry is a JSON object kept as a map and
   * copied on update.
   */
  final case class ExpandItem(values: Map[String, Json]) extends DynamicObject[ExpandItem] {
    override protected def updateValues(updated: Map[String, Json]): ExpandItem = copy(values = updated)
  }
  object ExpandItem {
    /**
     * Builds an entry with no keys.
     */
    def apply(): ExpandItem = ExpandItem(Map.empty)

    implicit lazy val schema: Schema[ExpandItem] =
      // Encoded as a plain JSON object through jsonObjectSchema.
      jsonObjectSchema.transform(ExpandItem(_), _.values)
  }
}
