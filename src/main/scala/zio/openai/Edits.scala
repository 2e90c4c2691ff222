package zio.openai

import zio.constraintless.IsElementOf._
import zio.constraintless.TypeList.{::, End}
import zio.http.Method.POST
import zio.http._
import zio.openai.internal.{Decoders, Encoders}
import zio.openai.model.CreateEditRequest.{Model, N}
import zio.openai.model._
import zio.prelude.data.Optional
import zio.prelude.data.Optional.Absent
import zio.schema.codec.BinaryCodecs
import zio.schema.codec.JsonCodec.schemaBasedBinaryCodec
import zio.{Config, ZIO, ZLayer}

/**
 * Given an input text and an instruction, the model will return an edited version
 * of the text.
 */
@deprecated
trait Edits {
  /**
   * Creates a new edit for the provided input, instruction, and parameters
   */
  @deprecated
  def createEdit(body: CreateEditRequest): ZIO[Any, OpenAIFailure, CreateEditResponse]

  /**
   * @param instruction         The instruction that tells the model how to edit the prompt
   * @param model               ID of the model to use. You can use the text-davinci-edit-001 or code-davinci-edit-001
   *                            model with this endpoint.
   * @param input               The input text to use as a starting point for the edit.
   * @param n                   How many edits to generate for the input and instruction.
   * @param temperature         What sampling temperature to use, between 0 and 2. Higher values mean the model
   *                            will take more risks. Try 0.9 for more creative applications, and 0 (argmax sampling)
   *                            for ones with a well-defined answer.
   *
   *                            We generally recommend altering this or `top_p` but not both.
   * @param topP                An alternative to sampling with temperature, called nucleus sampling, where the
   *                            model considers the results of the tokens with top_p probability mass.
   *                            So 0.1 means only the tokens comprising the top 10% probability mass are considered.
   *
   *                            We generally recommend altering this or `temperature` but not both.
   */
  @deprecated
  def createEdit(instruction: String,
                 model: Model,
                 input: Optional[String] = Absent,
                 n: Optional[N] = Absent,
                 temperature: Optional[Temperature] = Absent,
                 topP: Optional[TopP] = Absent): ZIO[Any, OpenAIFailure, CreateEditResponse] =
    // Arguments are positional and must follow CreateEditRequest's field order.
    createEdit(CreateEditRequest(instruction, model, input, n, temperature, topP))

}

object Edits {

  class Live(client: Client, baseURL: URL, apiKey: Config.Secret, boundary: Boundary) extends Edits {

    /**
     * The bearer header is built once per Live instance and reused for every request, so a changed
     * key needs a new instance.
     */
    private val authHeader = Header.Authorization.Bearer(apiKey.value.mkString)

    /**
     * The codecs are derived once, and the type list must include every type passed to the
     * Encoders and Decoders calls below.
     */
    private val codecs: BinaryCodecs[CreateEditRequest :: CreateEditResponse :: End] =
      BinaryCodecs.make[CreateEditRequest :: CreateEditResponse :: End]

    @deprecated
    def createEdit(body: CreateEditRequest): ZIO[Any, OpenAIFailure, CreateEditResponse] =
      // Encoding is wrapped in ZIO.succeed, so an exception thrown while encoding surfaces as a
      // defect, not as an OpenAIFailure.
      ZIO.succeed(Encoders.toJsonBody[CreateEditRequest](codecs, body)).flatMap { requestBody =>
        // The "/edits" segment is appended to the base URL's existing path rather than replacing
        // it, so a base URL ending in "/v1" yields "/v1/edits".
        val req = Request(method = POST, url = baseURL.path(baseURL.path ++ Path.decode("/edits")), body = requestBody)
          .addHeader(authHeader)
          .addHeader(Header.ContentType(MediaType.application.json))
        // The response is decoded inside the scope so its body is still available
        ZIO.scoped(
          client.request(req).mapError(OpenAIFailure.Unknown(_)).flatMap(response => Decoders.tryDecodeJsonResponse[CreateEditResponse](codecs, req, response))
        )
      }

  }

  @deprecated
  def live: ZLayer[Client, Nothing, Edits] =
    ZLayer {
      for {
        client   <- ZIO.service[Client]
        // orDie turns a missing or invalid configuration into a defect, which keeps the layer's
        // error type at Nothing.
        config   <- ZIO.config(OpenAIConfig.config).orDie
        // The boundary is generated once when the layer is built and shared by every request made
        // through that instance.
        boundary <- Boundary.randomUUID
      } yield new Live(client, config.baseURL, config.apiKey, boundary)
    }

  @deprecated
  def default: ZLayer[Any, Throwable, Edits] =
    // Unlike live, this layer can fail with Throwable, because building the default Client can
    // fail.
    Client.default >>> live

  /**
   * Creates a new edit for the provided input, instruction, and parameters
   */
  @deprecated
  def createEdit(body: CreateEditRequest): ZIO[Edits, OpenAIFailure, CreateEditResponse] =
    // Needs an Edits service in the environment, for example from live or default.
    ZIO.serviceWithZIO[Edits](_.createEdit(body))

  /**
   * @param instruction         The instruction that tells the model how to edit the prompt
   * @param model               ID of the model to use. You can use the text-davinci-edit-001 or code-davinci-edit-001
   *                            model with this endpoint.
   * @param input               The input text to use as a starting point for the edit.
   * @param n                   How many edits to generate for the input and instruction.
   * @param temperature         What sampling temperature to use, between 0 and 2. Higher values mean the model
   *                            will take more risks. Try 0.9 for more creative applications, and 0 (argmax sampling)
   *                            for ones with a well-defined answer.
   *
   *                            We generally recommend altering this or `top_p` but not both.
   * @param topP                An alternative to sampling with temperature, called nucleus sampling, where the
   *                            model considers the results of the tokens with top_p probability mass.
   *                            So 0.1 means only the tokens comprising the top 10% probability mass are considered.
   *
   *                            We generally recommend altering this or `temperature` but not both.
   */
  @deprecated
  def createEdit(instruction: String,
                 model: Model,
                 input: Optional[String] = Absent,
                 n: Optional[N] = Absent,
                 temperature: Optional[Temperature] = Absent,
                 topP: Optional[TopP] = Absent): ZIO[Edits, OpenAIFailure, CreateEditResponse] =
    // Arguments are positional and must follow CreateEditRequest's field order.
    createEdit(CreateEditRequest(instruction, model, input, n, temperature, topP))

}
