/*
 * A stand-in for the OpenAI HTTP API, covering only the routes this library calls:
 * POST /v1/edits, and /v1/fine_tuning/jobs with its retrieve, cancel and events routes.
 * Jobs and events are kept in memory; bodies are read and written through zio-json's AST, not
 * through the library's schemas. It can follow no instruction, so an edit's text is the input as
 * given. It is test code: the library's jar does not hold it.
 *
 * Start it by hand (prints the base URL to use):
 *   mvn -q test-compile exec:java -Dexec.mainClass=stubs.StandInServer -Dexec.args=8080
 */
package stubs

import zio._
import zio.http._
import zio.json._
import zio.json.ast.Json

object StandInServer extends ZIOAppDefault {

  /**
   * Jobs and each job's events, oldest first.
   */
  private final case class State(jobs: Vector[Json.Obj], events: Map[String, Vector[Json.Obj]], issued: Int)

  private final case class Failure(status: Status, message: String, param: Option[String] = None)

  /**
   * Installs the routes on the given server, with an empty store, and gives the port it listens on.
   */
  def start: ZIO[Server, Nothing, Int] =
    Ref.make(State(Vector.empty, Map.empty, 0)).flatMap(state => Server.install(app(state)))

  override def run: ZIO[ZIOAppArgs, Throwable, Unit] =
    getArgs.flatMap { args =>
      val port = args.headOption.fold(8080)(_.toInt)
      (start.flatMap(bound => Console.printLine(s"Stand-in OpenAI API at http://localhost:$bound/v1")) *> ZIO.never)
        .provide(Server.defaultWithPort(port))
    }

  private def app(state: Ref[State]): HttpApp[Any] =
    Handler
      .fromFunctionZIO[Request] { request =>
        val bearer = request.headers.get("authorization").filter(_.startsWith("Bearer ")).map(_.drop(7).trim)
        val answer =
          // Only checks for a non-empty bearer token; the real API also rejects with 401 a key it
          // does not recognise.
          if (!bearer.exists(_.nonEmpty)) ZIO.fail(Failure(Status.Unauthorized, "You didn't provide an API key."))
          else route(state, request)
        answer.fold(failure => errorResponse(failure), json => Response.json(json.toJson))
      }
      .toHttpApp

  private def route(state: Ref[State], request: Request): IO[Failure, Json] = {
    val query = request.url.queryParams
    (request.method, request.path.segments.toList) match {
      case (Method.POST, List("v1", "edits"))                             => body(request).flatMap(createEdit)
      case (Method.POST, List("v1", "fine_tuning", "jobs"))               => body(request).flatMap(createJob(state, _))
      case (Method.GET, List("v1", "fine_tuning", "jobs"))                => state.get.map(s => page(s.jobs, query))
      case (Method.GET, List("v1", "fine_tuning", "jobs", id))            => state.get.flatMap(s => ZIO.fromEither(job(s, id)))
      case (Method.POST, List("v1", "fine_tuning", "jobs", id, "cancel")) => cancel(state, id)
      case (Method.GET, List("v1", "fine_tuning", "jobs", id, "events"))  =>
        state.get.flatMap(s => ZIO.fromEither(job(s, id)).as(page(s.events.getOrElse(id, Vector.empty), query)))
      case (method, _) => ZIO.fail(Failure(Status.NotFound, s"Unknown request URL: $method ${request.path.encode}"))
    }
  }

  private def errorResponse(failure: Failure): Response = {
    val error = Json.Obj(
      "message" -> Json.Str(failure.message),
      "type"    -> Json.Str("invalid_request_error"),
      "param"   -> failure.param.fold[Json](Json.Null)(Json.Str(_)),
      "code"    -> Json.Null
    )
    Response.json(Json.Obj("error" -> error).toJson).status(failure.status)
  }

  private def body(request: Request): IO[Failure, Json.Obj] =
    request.body.asString.orElseFail(Failure(Status.BadRequest, "The body could not be read.")).flatMap { text =>
      ZIO.fromEither(text.fromJson[Json.Obj]).orElseFail(Failure(Status.BadRequest, "We could not parse the JSON body of your request."))
    }

  private def string(obj: Json.Obj, name: String): Option[String] =
    obj.get(name).collect { case Json.Str(value) => value }

  private def required(obj: Json.Obj, name: String): IO[Failure, String] =
    ZIO.fromOption(string(obj, name).filter(_.nonEmpty)).orElseFail(Failure(Status.BadRequest, s"'$name' is a required property", Some(name)))

  private def words(text: String): Int = text.split("\\s+").count(_.nonEmpty)

  private def createEdit(request: Json.Obj): IO[Failure, Json] =
    for {
      instruction <- required(request, "instruction")
      _           <- required(request, "model")
      now         <- Clock.instant
    } yield {
      val input = string(request, "input").getOrElse("")
      val n     = request.get("n").collect { case Json.Num(value) => value.intValue }.getOrElse(1)
      val choices =
        (0 until n).map(index => Json.Obj("text" -> Json.Str(input), "index" -> Json.Num(index), "finish_reason" -> Json.Str("stop")))
      // Words split on whitespace are counted as tokens, whereas the real API counts tokenizer
      // tokens.
      val promptTokens     = words(instruction) + words(input)
      val completionTokens = n * words(input)
      Json.Obj(
        "object"  -> Json.Str("edit"),
        "created" -> Json.Num(now.getEpochSecond),
        "choices" -> Json.Arr(choices: _*),
        "usage" -> Json.Obj(
          "prompt_tokens"     -> Json.Num(promptTokens),
          "completion_tokens" -> Json.Num(completionTokens),
          "total_tokens"      -> Json.Num(promptTokens + completionTokens)
        )
      )
    }

  private def event(state: State, jobId: String, createdAt: Long, message: String): State = {
    val id = s"ftevent-${state.issued + 1}"
    val entry = Json.Obj(
      "id"         -> Json.Str(id),
      "object"     -> Json.Str("fine_tuning.job.event"),
      "created_at" -> Json.Num(createdAt),
      "level"      -> Json.Str("info"),
      "message"    -> Json.Str(message)
    )
    state.copy(events = state.events.updated(jobId, state.events.getOrElse(jobId, Vector.empty) :+ entry), issued = state.issued + 1)
  }

  private def createJob(state: Ref[State], request: Json.Obj): IO[Failure, Json] =
    for {
      model        <- required(request, "model")
      trainingFile <- required(request, "training_file")
      now          <- Clock.instant.map(_.getEpochSecond)
      nEpochs = request.get("hyperparameters").collect { case obj: Json.Obj => obj.get("n_epochs") }.flatten
      created <- state.modify { s =>
                   val id = s"ftjob-${s.issued + 1}"
                   val job = Json.Obj(
                     "id"               -> Json.Str(id),
                     "object"           -> Json.Str("fine_tuning.job"),
                     "created_at"       -> Json.Num(now),
                     "model"            -> Json.Str(model),
                     "organization_id"  -> Json.Str("org-stand-in"),
                     "hyperparameters"  -> Json.Obj("n_epochs" -> nEpochs.getOrElse(Json.Str("auto"))),
                     "status"           -> Json.Str("queued"),
                     "training_file"    -> Json.Str(trainingFile),
                     "validation_file"  -> string(request, "validation_file").fold[Json](Json.Null)(Json.Str(_)),
                     "result_files"     -> Json.Arr(),
                     "fine_tuned_model" -> Json.Null,
                     "finished_at"      -> Json.Null,
                     "trained_tokens"   -> Json.Null,
                     "error"            -> Json.Null
                   )
                   val added = s.copy(jobs = s.jobs :+ job, issued = s.issued + 1)
                   (job, event(added, id, now, s"Created fine-tuning job: $id"))
                 }
    } yield created

  private def job(state: State, id: String): Either[Failure, Json.Obj] =
    state.jobs.find(job => string(job, "id").contains(id)).toRight(Failure(Status.NotFound, s"Could not find fine-tuning job: $id", Some("fine_tuning_job_id")))

  private def cancel(state: Ref[State], id: String): IO[Failure, Json] =
    Clock.instant.map(_.getEpochSecond).flatMap { now =>
      state.modify { s =>
        job(s, id).flatMap { found =>
          val status = string(found, "status").getOrElse("")
          if (Set("succeeded", "failed", "cancelled")(status)) Left(Failure(Status.BadRequest, s"Job has already completed: $status"))
          else Right(found.add("status", Json.Str("cancelled")))
        } match {
          case Right(cancelled) =>
            val updated = s.copy(jobs = s.jobs.map(j => if (string(j, "id").contains(id)) cancelled else j))
            (Right(cancelled), event(updated, id, now, s"Fine-tuning job cancelled: $id"))
          case Left(failure) => (Left(failure), s)
        }
      }.absolve
    }

  /**
   * Newest first, starting after the item whose id is `after`, at most `limit` (default 20).
   */
  private def page(oldestFirst: Vector[Json.Obj], query: QueryParams): Json = {
    val newestFirst = oldestFirst.reverse
    val start = query.get("after").fold(newestFirst)(after => newestFirst.dropWhile(item => !string(item, "id").contains(after)).drop(1))
    val limit = query.get("limit").flatMap(_.toIntOption).getOrElse(20)
    Json.Obj("object" -> Json.Str("list"), "data" -> Json.Arr(start.take(limit): _*), "has_more" -> Json.Bool(start.size > limit))
  }
}
