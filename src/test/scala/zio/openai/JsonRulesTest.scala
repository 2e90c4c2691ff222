/*
 * Checks the JSON rules of the model types and of response decoding without any server. encode
 * turns a value into zio-json's AST by way of its text, decode parses text through a schema's
 * decoder, and run executes an effect at once on the default runtime. The tests cover Absent and
 * null fields, bare unions, metadata objects, non-empty arrays, and how tryDecodeJsonResponse
 * turns a status or a bad body into an OpenAIFailure.
 */
package zio.openai

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import zio.constraintless.TypeList.{::, End}
import zio.http.{Body, Request, Response, Status, URL}
import zio.json.ast.Json
import zio.openai.internal.Decoders
import zio.openai.model._
import zio.openai.model.CreateFineTuningJobRequest.Hyperparameters
import zio.prelude.data.Optional
import zio.schema.Schema
import zio.schema.codec.BinaryCodecs
import zio.schema.codec.JsonCodec
import zio.schema.codec.JsonCodec.schemaBasedBinaryCodec
import zio.{Chunk, Exit, NonEmptyChunk, Runtime, Unsafe, ZIO}

class JsonRulesTest {
  private def encode[A](value: A)(implicit schema: Schema[A]): Json =
    // Going through text and reparsing gives a Json value that can be compared whole. toOption.get
    // throws if the encoder's output does not parse, which fails the test.
    Json.decoder.decodeJson(JsonCodec.jsonEncoder(schema).encodeJson(value).toString).toOption.get

  private def decode[A](json: String)(implicit schema: Schema[A]): Either[String, A] =
    JsonCodec.jsonDecoder(schema).decodeJson(json)

  private def run[A](effect: ZIO[Any, OpenAIFailure, A]): Exit[OpenAIFailure, A] =
    Unsafe.unsafe(implicit unsafe => Runtime.default.unsafe.run(effect))

  /**
   * A FineTuningJob body in which error and validation_file are null and fine_tuned_model is
   * missing. The last test reuses it with "auto" replaced to make a union value that fits no case.
   */
  private val job =
    """{"id":"ftjob-1","object":"fine_tuning.job","created_at":1,"model":"davinci-002","organization_id":"org",
      |"hyperparameters":{"n_epochs":"auto"},"result_files":[],"status":"queued","training_file":"file-1",
      |"error":null,"validation_file":null}""".stripMargin

  @Test def absentFieldsAreLeftOutAndMissingOrNullFieldsDecodeAsAbsent(): Unit = {
    val request = CreateFineTuningJobRequest(
      CreateFineTuningJobRequest.Model.Custom("my-model"),
      "file-1",
      hyperparameters = Hyperparameters(nEpochs = Hyperparameters.NEpochs.Case1(Hyperparameters.NEpochs.CaseType1(3)))
    )
    // Only three keys are expected, because the Absent fields are dropped rather than written as
    // null. n_epochs is the plain number 3, which shows the union is written bare.
    assertEquals(
      Json.Obj("model" -> Json.Str("my-model"), "training_file" -> Json.Str("file-1"), "hyperparameters" -> Json.Obj("n_epochs" -> Json.Num(3))),
      encode(request)
    )
    // The job text has error and validation_file as null and no fine_tuned_model key; each of the
    // three must decode as Absent.
    val decoded = decode[FineTuningJob](job).toOption.get
    assertEquals(Optional.Absent, decoded.error)
    assertEquals(Optional.Absent, decoded.fineTunedModel)
    assertEquals(Optional.Absent, decoded.validationFile)
  }

  @Test def bareUnionsDecodeEachCaseAndRejectOthers(): Unit = {
    import FineTuningJob.Hyperparameters.NEpochs
    // The same NEpochs field takes a JSON string for Case0 and a JSON number for Case1.
    assertEquals(Right(NEpochs.Case0(NEpochs.CaseType0.Auto)), decode[NEpochs]("\"auto\""))
    assertEquals(Right(NEpochs.Case1(NEpochs.CaseType1(3))), decode[NEpochs]("3"))
    assertEquals(Json.Str("auto"), encode[NEpochs](NEpochs.Case0(NEpochs.CaseType0.Auto)))

    import CreateEditRequest.Model
    assertEquals(Right(Model.Predefined(Model.Models.`Code-davinci-edit-001`)), decode[Model]("\"code-davinci-edit-001\""))
    assertEquals(Right(Model.Custom("my-editor")), decode[Model]("\"my-editor\""))
  }

  @Test def collectionRules(): Unit = {
    // "a" is set twice and its last value, true, is the one kept, so the object ends with two
    // keys.
    val metadata = ModifyThreadRequest.Metadata().updated("a", Json.Str("x")).updated("b", Json.Num(2)).updated("a", Json.Bool(true))
    assertEquals(Json.Obj("a" -> Json.Bool(true), "b" -> Json.Num(2)), encode(metadata))
    // The keys come in a different order here, yet the decoded value still equals metadata,
    // because the values are compared as Maps.
    assertEquals(Right(metadata), decode[ModifyThreadRequest.Metadata]("""{"b":2,"a":true}"""))

    // nonEmptyChunkSchema rejects the empty documents array, so the whole request fails to decode.
    assertTrue(decode[CreateSearchRequest]("""{"query":"q","documents":[]}""").isLeft)
    assertEquals(Optional.Present(NonEmptyChunk("d")), decode[CreateSearchRequest]("""{"query":"q","documents":["d"]}""").toOption.get.documents)
  }

  @Test def responsesWithAnErrorStatusOrAnUndecodableBodyFail(): Unit = {
    // A codec set for the single type FineTuningJob, which satisfies the IsElementOf evidence
    // tryDecodeJsonResponse needs.
    val codecs  = BinaryCodecs.make[FineTuningJob :: End]
    val request = Request.get(URL.empty)
    def answer(status: Status, body: String) =
      run(Decoders.tryDecodeJsonResponse[FineTuningJob](codecs, request, Response(status = status, body = Body.fromString(body))))

    assertEquals("ftjob-1", answer(Status.Ok, job).toEither.toOption.get.id)
    // With an error status the body is not decoded; its text is carried over verbatim into
    // ErrorResponse.
    assertEquals(Exit.fail(OpenAIFailure.ErrorResponse(Status.NotFound, """{"error":{}}""")), answer(Status.NotFound, """{"error":{}}"""))
    // a missing field, and a union value that fits none of its cases
    for (body <- List("""{"id":"ftjob-1"}""", job.replace("\"auto\"", "\"often\""))) answer(Status.Ok, body) match {
      // Both bad bodies must end as a typed ResponseDecodeError, not as a defect. This includes
      // the union case, whose thrown exception Decoders catches; prettyPrint is the message shown
      // if the check fails.
      case Exit.Failure(cause) => assertTrue(cause.failureOption.exists(_.isInstanceOf[OpenAIFailure.ResponseDecodeError]), cause.prettyPrint)
      case other               => fail(s"expected a decode failure, got $other")
    }
  }
}
