/*
 * Exercises the Edits and FineTuning services over HTTP against the StandInServer routes, which
 * the companion object starts once. run builds a config provider from a map with the base URL and,
 * unless left out, an API key, then provides the client and the live layers. ok turns any failure
 * into a thrown exception, and failure flips an effect so the expected failure comes back as the
 * result. All tests share one in-memory store, so jobs created by one test are visible to the
 * others.
 */
package zio.openai

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import stubs.StandInServer
import zio.http.{Client, Server, Status}
import zio.openai.model._
import zio.openai.model.CreateFineTuningJobRequest.Hyperparameters
import zio.prelude.data.Optional.Present
import zio.{Chunk, ConfigProvider, Exit, Runtime, Unsafe, ZIO}

object ServicesTest {
  /**
   * The stand-in, started once on a free port and kept up until the tests' JVM ends.
   */
  lazy val baseURL: String = Unsafe.unsafe { implicit unsafe =>
    // Port 0 lets the OS pick a free port. The runtime built from the Server layer keeps the
    // server running, and start returns the port actually bound.
    val server = Runtime.unsafe.fromLayer(Server.defaultWithPort(0))
    // getOrThrow throws if the routes could not be installed, so each test touching baseURL fails
    // early.
    s"http://localhost:${server.unsafe.run(StandInServer.start).getOrThrow()}/v1"
  }
}

class ServicesTest {
  /**
   * Passing None leaves openai.apiKey out of the map, so the configuration cannot be loaded. The
   * last test shows this ends as a defect, not as an OpenAIFailure.
   */
  private def run[E, A](effect: ZIO[Edits & FineTuning, E, A], apiKey: Option[String] = Some("sk-test")): Exit[E, A] = {
    val settings = Map("openai.baseURL" -> ServicesTest.baseURL) ++ apiKey.map("openai.apiKey" -> _)
    Unsafe.unsafe { implicit unsafe =>
      Runtime.default.unsafe.run(
        ZIO.withConfigProvider(ConfigProvider.fromMap(settings))(effect.provide(Client.default.orDie, Edits.live, FineTuning.live))
      )
    }
  }

  /**
   * toEither gives a failed Exit as a throwable, and that throwable is rethrown into the test.
   */
  private def ok[E, A](effect: ZIO[Edits & FineTuning, E, A]): A = run(effect).toEither.fold(throw _, identity)

  /**
   * After flip, a call that succeeds makes ok throw, so failure only returns when the call really
   * failed.
   */
  private def failure[A](effect: ZIO[Edits & FineTuning, OpenAIFailure, A]): OpenAIFailure =
    ok(effect.flip)

  /**
   * JUnit's fail throws, so any failure other than an error status stops the test here.
   */
  private def status(failure: OpenAIFailure): Status = failure match {
    case OpenAIFailure.ErrorResponse(status, _) => status
    case other                                  => fail(s"expected an error status, got $other")
  }

  private val gpt = CreateFineTuningJobRequest.Model.Predefined(CreateFineTuningJobRequest.Model.Models.`Gpt-3.5-turbo`)

  private def createJob(trainingFile: String) = FineTuning.createFineTuningJob(gpt, trainingFile)

  @Test def createEditInBothForms(): Unit = {
    val model = CreateEditRequest.Model.Predefined(CreateEditRequest.Model.Models.`Text-davinci-edit-001`)
    // N(2) is a literal, so its 1..20 bound is checked at compile time.
    val byBody = ok(Edits.createEdit(CreateEditRequest("Fix the spelling", model, Present("What day of the wek is it?"), Present(CreateEditRequest.N(2)))))
    assertEquals(Chunk(0, 1), byBody.choices.map(_.index))
    assertEquals(Chunk.fill(2)("What day of the wek is it?"), byBody.choices.map(_.text))
    // The server counts whitespace-separated words. The prompt is 3 instruction words plus 7 input
    // words, giving 10; the completion is 2 choices times 7 words, giving 14; and the total is 24.
    assertEquals(RunCompletionUsage(completionTokens = 14, promptTokens = 10, totalTokens = 24), byBody.usage)

    // With n absent the server gives one choice. The temperature is sent but has no effect on its
    // answer.
    val byFields = ok(Edits.createEdit("Fix the spelling", CreateEditRequest.Model.Custom("my-editor"), input = Present("helo"), temperature = Present(Temperature(0.5))))
    assertEquals(Chunk(CreateEditResponse.ChoicesItem(0, "helo", FinishReason.Stop)), byFields.choices)
  }

  @Test def createFineTuningJobInBothForms(): Unit = {
    val epochs = Hyperparameters.NEpochs.Case1(Hyperparameters.NEpochs.CaseType1(3))
    val byBody = ok(
      FineTuning.createFineTuningJob(
        CreateFineTuningJobRequest(CreateFineTuningJobRequest.Model.Custom("ft:my-model"), "file-train", Present(Hyperparameters(nEpochs = Present(epochs))), validationFile = Present("file-valid"))
      )
    )
    assertEquals(("ft:my-model", "file-train", Present("file-valid"), FineTuningJob.Status.Queued), (byBody.model, byBody.trainingFile, byBody.validationFile, byBody.status))
    // The request and the response each have their own NEpochs type, so the 3 sent comes back as
    // the FineTuningJob variant.
    assertEquals(FineTuningJob.Hyperparameters.NEpochs.Case1(FineTuningJob.Hyperparameters.NEpochs.CaseType1(3)), byBody.hyperparameters.nEpochs)

    val byFields = ok(FineTuning.createFineTuningJob(gpt, "file-other", suffix = Present(CreateFineTuningJobRequest.Suffix("mine"))))
    assertEquals(("gpt-3.5-turbo", "file-other"), (byFields.model, byFields.trainingFile))
    // No hyperparameters were sent, so the server filled in n_epochs as "auto".
    assertEquals(FineTuningJob.Hyperparameters.NEpochs.Case0(FineTuningJob.Hyperparameters.NEpochs.CaseType0.Auto), byFields.hyperparameters.nEpochs)
    // Each job takes the next value of the server's counter, so two creations never share an id.
    assertNotEquals(byBody.id, byFields.id)
  }

  @Test def listFineTuningJobsPageByPage(): Unit = {
    val created = (1 to 3).map(i => ok(createJob(s"file-page-$i")).id)
    // Lists are newest first, so the first page of 2 must be the last two jobs this test created.
    // This holds only while no other job is created between those calls. hasMore is true because
    // at least three jobs exist.
    val first   = ok(FineTuning.listPaginatedFineTuningJobs(limit = Present(2)))
    assertEquals(created.reverse.take(2), first.data.map(_.id).toList)
    assertTrue(first.hasMore)
    // after skips created(1) and every newer job, so a page of 1 holds only created(0).
    val next = ok(FineTuning.listPaginatedFineTuningJobs(after = Present(created(1)), limit = Present(1)))
    assertEquals(List(created(0)), next.data.map(_.id).toList)
  }

  @Test def retrieveFineTuningJob(): Unit = {
    val created = ok(createJob("file-retrieve"))
    // The retrieved job must decode equal to the created one, field by field.
    assertEquals(created, ok(FineTuning.retrieveFineTuningJob(created.id)))
  }

  @Test def cancelFineTuningJobOnce(): Unit = {
    val created = ok(createJob("file-cancel"))
    assertEquals(FineTuningJob.Status.Cancelled, ok(FineTuning.cancelFineTuningJob(created.id)).status)
    assertEquals(FineTuningJob.Status.Cancelled, ok(FineTuning.retrieveFineTuningJob(created.id)).status)
    // The job is already cancelled, so a second cancel is refused with 400.
    assertEquals(Status.BadRequest, status(failure(FineTuning.cancelFineTuningJob(created.id))))
  }

  @Test def listFineTuningEventsNewestFirstPageByPage(): Unit = {
    val created = ok(createJob("file-events"))
    ok(FineTuning.cancelFineTuningJob(created.id))
    val events = ok(FineTuning.listFineTuningEvents(created.id))
    // Events are newest first, so the cancel message comes before the creation message.
    assertEquals(List(s"Fine-tuning job cancelled: ${created.id}", s"Created fine-tuning job: ${created.id}"), events.data.map(_.message).toList)
    // Starting after the newest event's id with a limit of 1 leaves only the creation event.
    val rest = ok(FineTuning.listFineTuningEvents(created.id, after = Present(events.data.head.id), limit = Present(1)))
    assertEquals(events.data.drop(1), rest.data)
  }

  @Test def errorsReachTheCallerAsFailures(): Unit = {
    assertEquals(Status.NotFound, status(failure(FineTuning.retrieveFineTuningJob("ftjob-unknown"))))
    assertEquals(Status.NotFound, status(failure(FineTuning.listFineTuningEvents("ftjob-unknown"))))
    val model = CreateEditRequest.Model.Custom("my-editor")
    // An empty instruction counts as missing on the server, which answers 400.
    assertEquals(Status.BadRequest, status(failure(Edits.createEdit("", model))))
    assertTrue(run(FineTuning.retrieveFineTuningJob("ftjob-unknown"), apiKey = None).causeOption.exists(_.isDie))
  }
}
