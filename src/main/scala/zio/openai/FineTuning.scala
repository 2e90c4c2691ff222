/*
 * Exposes the fine-tuning job HTTP endpoints as a ZIO service. The trait declares the operations,
 * and the companion object offers accessors that fetch the service from the environment and layers
 * that build `Live`. For each call, `Live` appends a fixed path template to the configured base
 * URL's path and adds bearer auth and a JSON content type. It then sends the request through the
 * shared `Client` inside a scope and turns transport errors into `OpenAIFailure.Unknown`. The
 * response is decoded by `Decoders.tryDecodeJsonResponse` using one codec set built per instance;
 * only job creation sends a request body.
 */
package zio.openai

import zio.constraintless.TypeList._
import zio.http._
import zio.openai.internal._
import zio.openai.model.CreateFineTuningJobRequest.Hyperparameters
import zio.openai.model.CreateFineTuningJobRequest.Model
import zio.openai.model.CreateFineTuningJobRequest.Suffix
import zio.openai.model._
import zio.prelude._
import zio.prelude.data.Optional
import zio.schema.codec.BinaryCodecs
import zio.schema.codec.JsonCodec.schemaBasedBinaryCodec
import zio.{Chunk, Config, ZIO, ZLayer}

trait FineTuning {
  def cancelFineTuningJob(fine_tuning_job_id: String): ZIO[Any, OpenAIFailure, FineTuningJob]

  def retrieveFineTuningJob(fine_tuning_job_id: String): ZIO[Any, OpenAIFailure, FineTuningJob]

  def listFineTuningEvents(
    fine_tuning_job_id: String,
    after: Optional[String] = Optional.Absent,
    limit: Optional[Int] = Optional.Absent
  ): ZIO[Any, OpenAIFailure, ListFineTuningJobEventsResponse]

  def listPaginatedFineTuningJobs(
    after: Optional[String] = Optional.Absent,
    limit: Optional[Int] = Optional.Absent
  ): ZIO[Any, OpenAIFailure, ListPaginatedFineTuningJobsResponse]

  def createFineTuningJob(body: CreateFineTuningJobRequest): ZIO[Any, OpenAIFailure, FineTuningJob]

  /**
   * Assembles the request from its fields in constructor order and forwards to the body-taking
   * variant, so implementations only have to provide that one. Every optional field defaults to
   * `Absent`.
   */
  def createFineTuningJob(
    model: Model,
    trainingFile: String,
    hyperparameters: Optional[Hyperparameters] = Optional.Absent,
    suffix: Optional[Suffix] = Optional.Absent,
    validationFile: Optional[String] = Optional.Absent
  ): ZIO[Any, OpenAIFailure, FineTuningJob] =
    createFineTuningJob(
      CreateFineTuningJobRequest(model, trainingFile, hyperparameters, suffix, validationFile)
    )
}

object FineTuning {
  /**
   * Reads `OpenAIConfig` when the layer is built and turns a config failure into a defect with
   * `orDie`, which is why the error type is `Nothing`. The boundary is generated once per layer
   * build and shared by every call on the resulting instance.
   */
  def live: ZLayer[Client, Nothing, FineTuning] = ZLayer {
    for {
      client   <- ZIO.service[Client]
      config   <- ZIO.config(OpenAIConfig.config).orDie
      boundary <- Boundary.randomUUID
    } yield new Live(client, config.baseURL, config.apiKey, boundary)
  }

  /**
   * Errors here can only come from constructing the default HTTP client, since `live` itself
   * cannot fail.
   */
  def default: ZLayer[Any, Throwable, FineTuning] =
    Client.default >>> live

  /**
   * The companion accessors each look up `FineTuning` in the environment and delegate to the
   * same-named instance method with the arguments unchanged.
   */
  def cancelFineTuningJob(fine_tuning_job_id: String): ZIO[FineTuning, OpenAIFailure, FineTuningJob] =
    ZIO.serviceWithZIO[FineTuning](_.cancelFineTuningJob(fine_tuning_job_id))

  def retrieveFineTuningJob(fine_tuning_job_id: String): ZIO[FineTuning, OpenAIFailure, FineTuningJob] =
    ZIO.serviceWithZIO[FineTuning](_.retrieveFineTuningJob(fine_tuning_job_id))

  def listFineTuningEvents(
    fine_tuning_job_id: String,
    after: Optional[String] = Optional.Absent,
    limit: Optional[Int] = Optional.Absent
  ): ZIO[FineTuning, OpenAIFailure, ListFineTuningJobEventsResponse] =
    ZIO.serviceWithZIO[FineTuning](_.listFineTuningEvents(fine_tuning_job_id, after, limit))

  def listPaginatedFineTuningJobs(
    after: Optional[String] = Optional.Absent,
    limit: Optional[Int] = Optional.Absent
  ): ZIO[FineTuning, OpenAIFailure, ListPaginatedFineTuningJobsResponse] =
    ZIO.serviceWithZIO[FineTuning](_.listPaginatedFineTuningJobs(after, limit))

  def createFineTuningJob(body: CreateFineTuningJobRequest): ZIO[FineTuning, OpenAIFailure, FineTuningJob] =
    ZIO.serviceWithZIO[FineTuning](_.createFineTuningJob(body))

  def createFineTuningJob(
    model: Model,
    trainingFile: String,
    hyperparameters: Optional[Hyperparameters] = Optional.Absent,
    suffix: Optional[Suffix] = Optional.Absent,
    validationFile: Optional[String] = Optional.Absent
  ): ZIO[FineTuning, OpenAIFailure, FineTuningJob] =
    createFineTuningJob(
      CreateFineTuningJobRequest(model, trainingFile, hyperparameters, suffix, validationFile)
    )

  class Live(client: Client, baseURL: URL, apiKey: Config.Secret, boundary: Boundary) extends FineTuning {

    /**
     * Joins the secret's characters into the bearer token once per instance rather than on every
     * request.
     */
    private val authHeader = Header.Authorization.Bearer(apiKey.value.mkString)
    /**
     * A single codec set covers every type this class encodes or decodes. A method that encodes or
     * decodes a type outside this type list needs that type added here.
     */
    private val codecs: BinaryCodecs[
      FineTuningJob :: ListFineTuningJobEventsResponse :: ListPaginatedFineTuningJobsResponse :: CreateFineTuningJobRequest :: End
    ] =
      BinaryCodecs.make[
        FineTuningJob :: ListFineTuningJobEventsResponse :: ListPaginatedFineTuningJobsResponse :: CreateFineTuningJobRequest :: End
      ]

    override def cancelFineTuningJob(
      fine_tuning_job_id: String
    ): ZIO[Any, OpenAIFailure, FineTuningJob] =
      ZIO.succeed(Body.empty).flatMap { requestBody =>
        // The id goes through `Encoders.toURLSegment` before it replaces the placeholder. The
        // result is appended to the base URL's existing path so a prefix survives: a base path
        // `/v1` with id `ft-1` gives `/v1/fine_tuning/jobs/ft-1/cancel`.
        val req = Request(
          method = Method.POST,
          url = baseURL.path(
            baseURL.path ++ Path
              .decode(
                "/fine_tuning/jobs/{fine_tuning_job_id}/cancel"
                  .replace("{fine_tuning_job_id}", Encoders.toURLSegment(fine_tuning_job_id))
              )
          ),
          body = requestBody
        ).addHeader(authHeader)
          .addHeader(Header.ContentType(MediaType.application.json))
        // The response must be decoded inside this scope, because the scope releases the request's
        // resources when it closes. Reading the body after the scope ends would be too late.
        ZIO.scoped {
          client
            .request(req)
            .mapError(OpenAIFailure.Unknown(_))
            .flatMap(response => Decoders.tryDecodeJsonResponse[FineTuningJob](codecs, req, response))
        }
      }

    override def retrieveFineTuningJob(
      fine_tuning_job_id: String
    ): ZIO[Any, OpenAIFailure, FineTuningJob] =
      ZIO.succeed(Body.empty).flatMap { requestBody =>
        // Same construction as cancel, but a `GET` on the job's own path without the trailing
        // segment.
        val req = Request(
          method = Method.GET,
          url = baseURL.path(
            baseURL.path ++ Path
              .decode(
                "/fine_tuning/jobs/{fine_tuning_job_id}"
                  .replace("{fine_tuning_job_id}", Encoders.toURLSegment(fine_tuning_job_id))
              )
          ),
          body = requestBody
        ).addHeader(authHeader)
          .addHeader(Header.ContentType(MediaType.application.json))
        ZIO.scoped {
          client
            .request(req)
            .mapError(OpenAIFailure.Unknown(_))
            .flatMap(response => Decoders.tryDecodeJsonResponse[FineTuningJob](codecs, req, response))
        }
      }

    override def listFineTuningEvents(
      fine_tuning_job_id: String,
      after: Optional[String] = Optional.Absent,
      limit: Optional[Int] = Optional.Absent
    ): ZIO[Any, OpenAIFailure, ListFineTuningJobEventsResponse] =
      // Each present optional becomes one query pair with a single value, and absent ones are
      // dropped. For example, `after = Present("e9")` with `limit` absent yields only `after=e9`,
      // and with both absent the query string is empty.
      ZIO.succeed(Body.empty).flatMap { requestBody =>
        val req = Request(
          method = Method.GET,
          url = baseURL
            .path(
              baseURL.path ++ Path
                .decode(
                  "/fine_tuning/jobs/{fine_tuning_job_id}/events"
                    .replace("{fine_tuning_job_id}", Encoders.toURLSegment(fine_tuning_job_id))
                )
            )
            .queryParams(
              // only the parameters that are present end up in the query string
              QueryParams(
                List(after.map(v => ("after", Encoders.toURLSegment(v))), limit.map(v => ("limit", Encoders.toURLSegment(v))))
                  .map(_.toOption)
                  .flatten
                  .map { case (k, v) => (k, Chunk(v)) }: _*
              )
            ),
          body = requestBody
        ).addHeader(authHeader)
          .addHeader(Header.ContentType(MediaType.application.json))
        // Decodes into the events response type; decode and HTTP status handling are left entirely
        // to `Decoders`.
        ZIO.scoped {
          client
            .request(req)
            .mapError(OpenAIFailure.Unknown(_))
            .flatMap(response => Decoders.tryDecodeJsonResponse[ListFineTuningJobEventsResponse](codecs, req, response))
        }
      }

    override def listPaginatedFineTuningJobs(
      after: Optional[String] = Optional.Absent,
      limit: Optional[Int] = Optional.Absent
    ): ZIO[Any, OpenAIFailure, ListPaginatedFineTuningJobsResponse] =
      ZIO.succeed(Body.empty).flatMap { requestBody =>
        // Same query building as the events listing, against the job collection path with no id
        // substitution.
        val req = Request(
          method = Method.GET,
          url = baseURL
            .path(baseURL.path ++ Path.decode("/fine_tuning/jobs"))
            .queryParams(
              // only the parameters that are present end up in the query string
              QueryParams(
                List(after.map(v => ("after", Encoders.toURLSegment(v))), limit.map(v => ("limit", Encoders.toURLSegment(v))))
                  .map(_.toOption)
                  .flatten
                  .map { case (k, v) => (k, Chunk(v)) }: _*
              )
            ),
          body = requestBody
        ).addHeader(authHeader)
          .addHeader(Header.ContentType(MediaType.application.json))
        // Decodes into the paginated jobs response type with the shared codecs.
        ZIO.scoped {
          client
            .request(req)
            .mapError(OpenAIFailure.Unknown(_))
            .flatMap(response => Decoders.tryDecodeJsonResponse[ListPaginatedFineTuningJobsResponse](codecs, req, response))
        }
      }

    override def createFineTuningJob(
      body: CreateFineTuningJobRequest
    ): ZIO[Any, OpenAIFailure, FineTuningJob] =
      // The body is encoded when the effect runs, not when the method is called. Because this is
      // `ZIO.succeed`, an exception thrown while encoding would become a defect rather than an
      // `OpenAIFailure`.
      ZIO.succeed(Encoders.toJsonBody[CreateFineTuningJobRequest](codecs, body)).flatMap { requestBody =>
        // This is the only request here with a JSON body, posted to the collection path.
        val req = Request(
          method = Method.POST,
          url = baseURL.path(baseURL.path ++ Path.decode("/fine_tuning/jobs")),
          body = requestBody
        ).addHeader(authHeader)
          .addHeader(Header.ContentType(MediaType.application.json))
        // A transport failure becomes `OpenAIFailure.Unknown`, and only a response that arrives
        // reaches the decoder.
        ZIO.scoped {
          client
            .request(req)
            .mapError(OpenAIFailure.Unknown(_))
            .flatMap(response => Decoders.tryDecodeJsonResponse[FineTuningJob](codecs, req, response))
        }
      }

  }
}
