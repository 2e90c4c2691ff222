/*
 * Describes the request body for creating a chat completion and how it maps to and from JSON
 * through zio-schema. The case class has two required fields, a non-empty message list and a
 * model, and eighteen optional settings that default to Optional.Absent. The companion's
 * hand-written CaseClass20 schema pairs each field with its snake_case wire name. Fields that
 * accept more than one JSON shape (model, stop, function_call) are sealed traits whose cases each
 * wrap one shape, combined by an EnumN schema annotated noDiscriminator so they travel as the bare
 * value. Ranged numbers are prelude Subtypes of Int, and fixed string choices are case objects
 * mapped by transformOrFail, each with a matching URL segment encoder.
 */
package zio.openai.model

import zio.openai.model.CreateChatCompletionRequest.Model
import zio.openai.internal._
import zio.prelude.Assertion._
import zio.prelude._
import zio.prelude.data.Optional
import zio.json.ast.Json
import zio.schema._
import zio.schema.annotation._
import zio._

/**
 * @param functionCall
 *   `none`, `auto`, or a particular function given as
 *   `{"name": "my_function"}`.
 */
final case class CreateChatCompletionRequest(
  messages: NonEmptyChunk[ChatCompletionRequestMessage],
  model: Model,
  frequencyPenalty: Optional[FrequencyPenalty] = Optional.Absent,
  logitBias: Optional[CreateChatCompletionRequest.LogitBias] = Optional.Absent,
  logprobs: Optional[Boolean] = Optional.Absent,
  topLogprobs: Optional[CreateChatCompletionRequest.TopLogprobs] = Optional.Absent,
  maxTokens: Optional[Int] = Optional.Absent,
  n: Optional[CreateChatCompletionRequest.N] = Optional.Absent,
  presencePenalty: Optional[PresencePenalty] = Optional.Absent,
  responseFormat: Optional[CreateChatCompletionRequest.ResponseFormat] = Optional.Absent,
  seed: Optional[CreateChatCompletionRequest.Seed] = Optional.Absent,
  stop: Optional[CreateChatCompletionRequest.Stop] = Optional.Absent,
  stream: Optional[Boolean] = Optional.Absent,
  temperature: Optional[Temperature] = Optional.Absent,
  topP: Optional[TopP] = Optional.Absent,
  tools: Optional[Chunk[ChatCompletionTool]] = Optional.Absent,
  toolChoice: Optional[ChatCompletionToolChoiceOption] = Optional.Absent,
  user: Optional[String] = Optional.Absent,
  functionCall: Optional[CreateChatCompletionRequest.FunctionCall] = Optional.Absent,
  functions: Optional[NonEmptyChunk[ChatCompletionFunctions]] = Optional.Absent
)
object CreateChatCompletionRequest {
  /**
   * The twenty type parameters, the twenty Field entries and the twenty-argument constructor
   * lambda must all follow the case class's field order. The lambda takes values by position, so
   * swapping two Fields of the same type, such as logprobs and stream (both Optional[Boolean]),
   * would still compile and silently cross their values. Each Field's first argument is the JSON
   * key, so topP travels as "top_p". Each set0 is a copy, so updating one field leaves the other
   * nineteen unchanged.
   */
  implicit val schema: Schema[CreateChatCompletionRequest] = Schema.CaseClass20[
    NonEmptyChunk[ChatCompletionRequestMessage],
    Model,
    Optional[FrequencyPenalty],
    Optional[LogitBias],
    Optional[Boolean],
    Optional[TopLogprobs],
    Optional[Int],
    Optional[N],
    Optional[PresencePenalty],
    Optional[ResponseFormat],
    Optional[Seed],
    Optional[Stop],
    Optional[Boolean],
    Optional[Temperature],
    Optional[TopP],
    Optional[Chunk[ChatCompletionTool]],
    Optional[ChatCompletionToolChoiceOption],
    Optional[String],
    Optional[FunctionCall],
    Optional[NonEmptyChunk[ChatCompletionFunctions]],
    CreateChatCompletionRequest
  ](
    TypeId.parse("zio.openai.model.CreateChatCompletionRequest"),
    Schema.Field(
      "messages",
      Schema[NonEmptyChunk[ChatCompletionRequestMessage]],
      get0 = _.messages,
      set0 = (obj, v) => obj.copy(messages = v)
    ),
    Schema.Field("model", Schema[Model], get0 = _.model, set0 = (obj, v) => obj.copy(model = v)),
    Schema.Field(
      "frequency_penalty",
      Schema[Optional[FrequencyPenalty]],
      get0 = _.frequencyPenalty,
      set0 = (obj, v) => obj.copy(frequencyPenalty = v)
    ),
    Schema.Field(
      "logit_bias",
      Schema[Optional[LogitBias]],
      get0 = _.logitBias,
      set0 = (obj, v) => obj.copy(logitBias = v)
    ),
    Schema.Field(
      "logprobs",
      Schema[Optional[Boolean]],
      get0 = _.logprobs,
      set0 = (obj, v) => obj.copy(logprobs = v)
    ),
    Schema.Field(
      "top_logprobs",
      Schema[Optional[TopLogprobs]],
      get0 = _.topLogprobs,
      set0 = (obj, v) => obj.copy(topLogprobs = v)
    ),
    Schema.Field(
      "max_tokens",
      Schema[Optional[Int]],
      get0 = _.maxTokens,
      set0 = (obj, v) => obj.copy(maxTokens = v)
    ),
    Schema.Field("n", Schema[Optional[N]], get0 = _.n, set0 = (obj, v) => obj.copy(n = v)),
    Schema.Field(
      "presence_penalty",
      Schema[Optional[PresencePenalty]],
      get0 = _.presencePenalty,
      set0 = (obj, v) => obj.copy(presencePenalty = v)
    ),
    Schema.Field(
      "response_format",
      Schema[Optional[ResponseFormat]],
      get0 = _.responseFormat,
      set0 = (obj, v) => obj.copy(responseFormat = v)
    ),
    Schema.Field("seed", Schema[Optional[Seed]], get0 = _.seed, set0 = (obj, v) => obj.copy(seed = v)),
    Schema.Field("stop", Schema[Optional[Stop]], get0 = _.stop, set0 = (obj, v) => obj.copy(stop = v)),
    Schema.Field("stream", Schema[Optional[Boolean]], get0 = _.stream, set0 = (obj, v) => obj.copy(stream = v)),
    Schema.Field(
      "temperature",
      Schema[Optional[Temperature]],
      get0 = _.temperature,
      set0 = (obj, v) => obj.copy(temperature = v)
    ),
    Schema.Field("top_p", Schema[Optional[TopP]], get0 = _.topP, set0 = (obj, v) => obj.copy(topP = v)),
    Schema.Field(
      "tools",
      Schema[Optional[Chunk[ChatCompletionTool]]],
      get0 = _.tools,
      set0 = (obj, v) => obj.copy(tools = v)
    ),
    Schema.Field(
      "tool_choice",
      Schema[Optional[ChatCompletionToolChoiceOption]],
      get0 = _.toolChoice,
      set0 = (obj, v) => obj.copy(toolChoice = v)
    ),
    Schema.Field("user", Schema[Optional[String]], get0 = _.user, set0 = (obj, v) => obj.copy(user = v)),
    Schema.Field(
      "function_call",
      Schema[Optional[FunctionCall]],
      get0 = _.functionCall,
      set0 = (obj, v) => obj.copy(functionCall = v)
    ),
    Schema.Field(
      "functions",
      Schema[Optional[NonEmptyChunk[ChatCompletionFunctions]]],
      get0 = _.functions,
      set0 = (obj, v) => obj.copy(functions = v)
    ),
    (
      messages,
      model,
      frequencyPenalty,
      logitBias,
      logprobs,
      topLogprobs,
      maxTokens,
      n,
      presencePenalty,
      responseFormat,
      seed,
      stop,
      stream,
      temperature,
      topP,
      tools,
      toolChoice,
      user,
      functionCall,
      functions
    ) =>
      CreateChatCompletionRequest(
        messages,
        model,
        frequencyPenalty,
        logitBias,
        logprobs,
        topLogprobs,
        maxTokens,
        n,
        presencePenalty,
        responseFormat,
        seed,
        stop,
        stream,
        temperature,
        topP,
        tools,
        toolChoice,
        user,
        functionCall,
        functions
      )
  )

  /**
   * Holds the function_call value, which on the wire is either a bare string or an object; Case0
   * carries the string form and Case1 the object form.
   */
  sealed trait FunctionCall
  object FunctionCall {
    final case class Case0(value: CaseType0) extends FunctionCall

    object Case0 {
      /**
       * The wrapper adds nothing on the wire: Case0(Auto) encodes exactly as Auto does, as the
       * string "auto", and decoding wraps the result back into Case0.
       */
      lazy val schema: Schema[Case0] = Schema[CaseType0].transform(Case0(_), _.value)

      /**
       * The arguments are the case name, its schema, a downcast that is applied only after the
       * isInstanceOf test has matched, and an identity upcast back to FunctionCall.
       */
      lazy val schemaCase: Schema.Case[FunctionCall, Case0] =
        Schema.Case("Case0", schema, _.asInstanceOf[Case0], c => c, _.isInstanceOf[Case0])
    }

    final case class Case1(value: ChatCompletionFunctionCallOption) extends FunctionCall

    object Case1 {
      /**
       * As with Case0, the object is encoded directly, with no extra key naming the case.
       */
      lazy val schema: Schema[Case1] = Schema[ChatCompletionFunctionCallOption].transform(Case1(_), _.value)

      lazy val schemaCase: Schema.Case[FunctionCall, Case1] =
        Schema.Case("Case1", schema, _.asInstanceOf[Case1], c => c, _.isInstanceOf[Case1])
    }

    /**
     * The two fixed string forms that function_call accepts.
     */
    sealed trait CaseType0

    object CaseType0 {
      case object None extends CaseType0
      case object Auto extends CaseType0

      /**
       * Decoding compares whole strings exactly and case-sensitively, so "auto" gives Auto, while
       * "Auto" reaches the fallback and fails with "Invalid value: Auto". Encoding cannot fail,
       * because the match covers both objects of the sealed trait.
       */
      implicit lazy val schema: Schema[CaseType0] = Schema[String].transformOrFail(
        {
          case "none" => Right(None)
          case "auto" => Right(Auto)
          case other  => Left(s"Invalid value: $other")
        },
        {
          case None => Right("none")
          case Auto => Right("auto")
        }
      )
      /**
       * Produces the same strings as the schema's encode side, for use in URL path segments; a new
       * case object must be added here and in both directions of the schema above.
       */
      implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[CaseType0] =
        Encoders.URLSegmentEncoder.encodeString.contramap {
          case None => "none"
          case Auto => "auto"
        }
    }

    private lazy val baseSchema: Schema[FunctionCall] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateChatCompletionRequest.FunctionCall"),
        CaseSet.Cons(Case0.schemaCase, CaseSet.Empty[FunctionCall]()).:+:(Case1.schemaCase)
      )

    /**
     * With noDiscriminator, the enum encodes as its case's bare value, with no wrapping key naming
     * the case; on decode, the shape of the value (string or object) determines which case fits.
     */
    implicit lazy val schema: Schema[FunctionCall] = baseSchema.annotate(noDiscriminator())
  }

  /**
   * Custom wraps any string, so a model name outside Models can still be sent, while Predefined
   * wraps one of the known names below.
   */
  sealed trait Model
  object Model {
    final case class Custom(value: String) extends Model

    object Custom {
      lazy val schema: Schema[Custom] = Schema[String].transform(Custom(_), _.value)

      lazy val schemaCase: Schema.Case[Model, Custom] =
        Schema.Case("Custom", schema, _.asInstanceOf[Custom], c => c, _.isInstanceOf[Custom])
    }

    final case class Predefined(value: Models) extends Model

    object Predefined {
      lazy val schema: Schema[Predefined] = Schema[Models].transform(Predefined(_), _.value)

      lazy val schemaCase: Schema.Case[Model, Predefined] =
        Schema.Case("Predefined", schema, _.asInstanceOf[Predefined], c => c, _.isInstanceOf[Predefined])
    }

    /**
     * Seventeen known model names. Adding one requires a new case object plus entries in both
     * directions of schema and in urlSegmentEncoder. If an encode-side entry is missing, the match
     * is non-exhaustive and throws a MatchError at runtime for that object.
     */
    sealed trait Models
    object Models {
      case object `Gpt-4-0125-preview`     extends Models
      case object `Gpt-4-turbo-preview`    extends Models
      case object `Gpt-4-1106-preview`     extends Models
      case object `Gpt-4-vision-preview`   extends Models
      case object `Gpt-4`                  extends Models
      case object `Gpt-4-0314`             extends Models
      case object `Gpt-4-0613`             extends Models
      case object `Gpt-4-32k`              extends Models
      case object `Gpt-4-32k-0314`         extends Models
      case object `Gpt-4-32k-0613`         extends Models
      case object `Gpt-3.5-turbo`          extends Models
      case object `Gpt-3.5-turbo-16k`      extends Models
      case object `Gpt-3.5-turbo-0301`     extends Models
      case object `Gpt-3.5-turbo-0613`     extends Models
      case object `Gpt-3.5-turbo-1106`     extends Models
      case object `Gpt-3.5-turbo-0125`     extends Models
      case object `Gpt-3.5-turbo-16k-0613` extends Models

      /**
       * Decoding matches whole strings exactly, so the order of cases does not matter: "gpt-4"
       * does not catch "gpt-4-32k". An unknown or differently cased name, such as "GPT-4", returns
       * Left.
       */
      implicit lazy val schema: Schema[Models] = Schema[String].transformOrFail(
        {
          case "gpt-3.5-turbo-0125" => Right(`Gpt-3.5-turbo-0125`)
          case "gpt-3.5-turbo-0301" => Right(`Gpt-3.5-turbo-0301`)
          case "gpt-3.5-turbo-0613" => Right(`Gpt-3.5-turbo-0613`)
          case "gpt-3.5-turbo-1106" => Right(`Gpt-3.5-turbo-1106`)
          case "gpt-4-0125-preview" => Right(`Gpt-4-0125-preview`)
          case "gpt-4-turbo-preview" => Right(`Gpt-4-turbo-preview`)
          case "gpt-4-0314" => Right(`Gpt-4-0314`)
          case "gpt-4-0613" => Right(`Gpt-4-0613`)
          case "gpt-4" => Right(`Gpt-4`)
          case "gpt-3.5-turbo-16k" => Right(`Gpt-3.5-turbo-16k`)
          case "gpt-3.5-turbo" => Right(`Gpt-3.5-turbo`)
          case "gpt-4-32k-0314" => Right(`Gpt-4-32k-0314`)
          case "gpt-4-32k-0613" => Right(`Gpt-4-32k-0613`)
          case "gpt-4-vision-preview" => Right(`Gpt-4-vision-preview`)
          case "gpt-4-32k" => Right(`Gpt-4-32k`)
          case "gpt-3.5-turbo-16k-0613" => Right(`Gpt-3.5-turbo-16k-0613`)
          case "gpt-4-1106-preview" => Right(`Gpt-4-1106-preview`)
          case other                      => Left(s"Invalid value: $other")
        },
        {
          // This is the reverse of the table above; each object must map to the same string it is
          // decoded from, or a value would not survive a round trip.
          case `Gpt-4-0125-preview` => Right("gpt-4-0125-preview")
          case `Gpt-4-turbo-preview` => Right("gpt-4-turbo-preview")
          case `Gpt-4-1106-preview`    => Right("gpt-4-1106-preview")
          case `Gpt-4-vision-preview` => Right("gpt-4-vision-preview")
          case `Gpt-4` => Right("gpt-4")
          case `Gpt-4-0314` => Right("gpt-4-0314")
          case `Gpt-4-0613` => Right("gpt-4-0613")
          case `Gpt-4-32k` => Right("gpt-4-32k")
          case `Gpt-4-32k-0314` => Right("gpt-4-32k-0314")
          case `Gpt-4-32k-0613` => Right("gpt-4-32k-0613")
          case `Gpt-3.5-turbo` => Right("gpt-3.5-turbo")
          case `Gpt-3.5-turbo-16k` => Right("gpt-3.5-turbo-16k")
          case `Gpt-3.5-turbo-0301` => Right("gpt-3.5-turbo-0301")
          case `Gpt-3.5-turbo-0613` => Right("gpt-3.5-turbo-0613")
          case `Gpt-3.5-turbo-1106` => Right("gpt-3.5-turbo-1106")
          case `Gpt-3.5-turbo-0125` => Right("gpt-3.5-turbo-0125")
          case `Gpt-3.5-turbo-16k-0613` => Right("gpt-3.5-turbo-16k-0613")
        }
      )

      /**
       * Repeats the schema's encode table for URL path segments; keep the two in step.
       */
      implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Models] =
        Encoders.URLSegmentEncoder.encodeString.contramap {
          case `Gpt-4-0125-preview` => "gpt-4-0125-preview"
          case `Gpt-4-turbo-preview` => "gpt-4-turbo-preview"
          case `Gpt-4-1106-preview`  => "gpt-4-1106-preview"
          case `Gpt-4-vision-preview` => "gpt-4-vision-preview"
          case `Gpt-4` => "gpt-4"
          case `Gpt-4-0314` => "gpt-4-0314"
          case `Gpt-4-0613` => "gpt-4-0613"
          case `Gpt-4-32k` => "gpt-4-32k"
          case `Gpt-4-32k-0314` => "gpt-4-32k-0314"
          case `Gpt-4-32k-0613` => "gpt-4-32k-0613"
          case `Gpt-3.5-turbo` => "gpt-3.5-turbo"
          case `Gpt-3.5-turbo-16k` => "gpt-3.5-turbo-16k"
          case `Gpt-3.5-turbo-0301` => "gpt-3.5-turbo-0301"
          case `Gpt-3.5-turbo-0613` => "gpt-3.5-turbo-0613"
          case `Gpt-3.5-turbo-1106` => "gpt-3.5-turbo-1106"
          case `Gpt-3.5-turbo-0125` => "gpt-3.5-turbo-0125"
          case `Gpt-3.5-turbo-16k-0613` => "gpt-3.5-turbo-16k-0613"
        }
    }

    private lazy val baseSchema: Schema[Model] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateChatCompletionRequest.Model"),
        CaseSet.Cons(Custom.schemaCase, CaseSet.Empty[Model]()).:+:(Predefined.schemaCase)
      )

    /**
     * Both cases encode as a plain string, so Predefined(`Gpt-4`) and Custom("gpt-4") produce
     * identical JSON.
     */
    implicit lazy val schema: Schema[Model] = baseSchema.annotate(noDiscriminator())
  }

  /**
   * Accepted range is 1 to 128 inclusive, so 0 and 129 fail the assertion. As a Subtype, an N can
   * be used wherever an Int is expected.
   */
  object N extends Subtype[Int] {
    override def assertion: QuotedAssertion[Int]{def magic: Int}  = assert(greaterThanOrEqualTo(1) && lessThanOrEqualTo(128))
    /**
     * Converts through wrap and unwrap, so an N is written as a plain JSON number.
     */
    implicit val schema: Schema[N] =
      Schema[Int].transform(N.wrap, N.unwrap)
  }
  type N = N.Type

  object TopLogprobs extends Subtype[Int] {
    /**
     * Accepted range is 0 to 5 inclusive.
     */
    override def assertion: QuotedAssertion[Int]{def magic: Int}  = assert(greaterThanOrEqualTo(0) && lessThanOrEqualTo(5))
    implicit val schema: Schema[TopLogprobs] = Schema[Int].transform(TopLogprobs.wrap, TopLogprobs.unwrap)
  }
  type TopLogprobs = TopLogprobs.Type

  /**
   * Holds an arbitrary JSON object keyed by strings. DynamicObject's update operations call
   * updateValues, which returns a new copy rather than changing this instance.
   */
  final case class LogitBias(values: Map[String, Json]) extends DynamicObject[LogitBias] { self =>
    override protected def updateValues(updated: Map[String, Json]): LogitBias = self.copy(values = updated)
  }

  object LogitBias {
    /**
     * Nil.flatten.toMap is an empty Map, so LogitBias() starts with no entries.
     */
    def apply(): LogitBias = LogitBias(Nil.flatten.toMap)
    /**
     * The map is passed through jsonObjectSchema unchanged in both directions.
     */
    implicit lazy val schema: Schema[LogitBias] = jsonObjectSchema.transform(LogitBias(_), _.values)
  }

  /**
   * The stop setting is either a single string or a non-empty array of strings.
   */
  sealed trait Stop

  object Stop {
    /**
     * Inside Stop, the name String refers to this case class and shadows Scala's String, so the
     * payload type has to be written as java.lang.String.
     */
    final case class String(value: java.lang.String) extends Stop
    object String {
      lazy val schema: Schema[String] = Schema[java.lang.String].transform(String(_), _.value)

      lazy val schemaCase: Schema.Case[Stop, String] =
        Schema.Case("String", schema, _.asInstanceOf[String], c => c, _.isInstanceOf[String])
    }
    /**
     * Because this case uses NonEmptyChunk, an empty JSON array cannot be represented by it.
     */
    final case class ArrayOfString(value: NonEmptyChunk[java.lang.String]) extends Stop

    object ArrayOfString {
      lazy val schema: Schema[ArrayOfString] =
        Schema[NonEmptyChunk[java.lang.String]].transform(ArrayOfString(_), _.value)

      lazy val schemaCase: Schema.Case[Stop, ArrayOfString] =
        Schema.Case("ArrayOfString", schema, _.asInstanceOf[ArrayOfString], c => c, _.isInstanceOf[ArrayOfString])
    }

    private lazy val baseSchema: Schema[Stop] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateChatCompletionRequest.Stop"),
        CaseSet.Cons(String.schemaCase, CaseSet.Empty[Stop]()).:+:(ArrayOfString.schemaCase)
      )

    /**
     * As with FunctionCall, each case encodes as its bare string or array, with no tag naming the
     * case.
     */
    implicit lazy val schema: Schema[Stop] = baseSchema.annotate(noDiscriminator())
  }

  object Seed extends Subtype[Int] {
    /**
     * The bounds are Int's own minimum and maximum, so every Int passes; the Subtype mainly gives
     * seed a distinct type.
     */
    override def assertion: QuotedAssertion[Int]{def magic: Int}  = assert(greaterThanOrEqualTo(Int.MinValue) && lessThanOrEqualTo(Int.MaxValue))
    implicit val schema: Schema[Seed] = Schema[Int].transform(Seed.wrap, Seed.unwrap)
  }
  type Seed = Seed.Type

  /**
   * `type` is backticked because it is a Scala keyword; Absent means the request sends no format
   * type.
   */
  final case class ResponseFormat(`type`: Optional[ResponseFormat.Type] = Optional.Absent)
  object ResponseFormat {
    sealed trait Type
    object Type {
      case object Json_object extends Type
      case object Text        extends Type

      /**
       * Decoding uses the same exact, case-sensitive matching as the other string enums, accepting
       * only "json_object" and "text".
       */
      implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
        {
          case "json_object" => Right(Json_object)
          case "text" => Right(Text)
          case other    => Left(s"Invalid value: $other")
        },
        {
          case Json_object => Right("json_object")
          case Text => Right("text")
        }
      )
      implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Type] =
        Encoders.URLSegmentEncoder.encodeString.contramap {
          case Json_object => "json_object"
          case Text => "text"
        }
    }
    /**
     * The single Field keeps the JSON key "type", and the lambda rebuilds the case class from the
     * decoded optional value.
     */
    implicit val schema: Schema[ResponseFormat] = Schema.CaseClass1[Optional[Type], ResponseFormat](
      TypeId.parse("zio.openai.model.CreateChatCompletionRequest.ResponseFormat"),
      Schema.Field("type", Schema[Optional[Type]], get0 = _.`type`, set0 = (obj, v) => obj.copy(`type` = v)),
      `type` => ResponseFormat(`type`)
    )
  }
}
