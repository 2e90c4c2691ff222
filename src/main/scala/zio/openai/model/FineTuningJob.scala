/*
 * Defines a fine-tuning job record and a zio-schema Schema for it and for each nested type, so it
 * can be converted to and from a form with snake_case field names. The top-level schema is built
 * from fourteen fields, and each field finds its schema implicitly in the companion of the nested
 * type: Error, Hyperparameters, Status or Object. Status, Object and CaseType0 are decoded from
 * strings with transformOrFail, so any string not listed fails with an "Invalid value" message.
 * Each of the three also has a URL segment encoder that uses the same spellings. The epoch count
 * is either the literal "auto" or a bounded integer, and it is encoded without a discriminator.
 */
package zio.openai.model
import zio.prelude.data.Optional
import zio.Chunk
import zio.schema.annotation.noDiscriminator
import zio.openai.internal._
import zio.openai.internal.Encoders.URLSegmentEncoder
import zio.schema.Schema
/**
 * Fields are camelCase here, and the companion schema gives each one its snake_case name, such as
 * createdAt to "created_at". Optional fields may be absent, but resultFiles is a plain Chunk and
 * is always required.
 */
final case class FineTuningJob(
  id: String,
  createdAt: Int,
  error: Optional[FineTuningJob.Error],
  fineTunedModel: Optional[String],
  finishedAt: Optional[Int],
  hyperparameters: FineTuningJob.Hyperparameters,
  model: String,
  `object`: FineTuningJob.Object,
  organizationId: String,
  resultFiles: Chunk[String],
  status: FineTuningJob.Status,
  trainedTokens: Optional[Int],
  trainingFile: String,
  validationFile: Optional[String]
)
object FineTuningJob {
  final case class Error(code: String, message: String, param: Optional[String])
  object Error {
    /**
     * The final lambda builds an Error from the three field values in the order the fields are
     * declared, and only param may be absent.
     */
    implicit val schema: Schema[FineTuningJob.Error] = Schema.CaseClass3(
      zio.schema.TypeId.parse("zio.openai.model.FineTuningJob.Error"),
      zio.schema.Schema.Field(
        name0 = "code",
        schema0 = Schema[String],
        get0 = (a: FineTuningJob.Error) => a.code,
        set0 = (a: FineTuningJob.Error, b: String) => a.copy(code = b)
      ),
      zio.schema.Schema.Field(
        name0 = "message",
        schema0 = Schema[String],
        get0 = (a: FineTuningJob.Error) => a.message,
        set0 = (a: FineTuningJob.Error, b: String) => a.copy(message = b)
      ),
      zio.schema.Schema.Field(
        name0 = "param",
        schema0 = Schema[Optional[String]],
        get0 = (a: FineTuningJob.Error) => a.param,
        set0 = (a: FineTuningJob.Error, b: Optional[String]) => a.copy(param = b)
      ),
      (code: String, message: String, param: Optional[String]) =>
        FineTuningJob.Error(code, message, param)
    )
  }
  sealed trait Status {}
  object Status {
    case object Validating_files extends Status
    case object Queued           extends Status
    case object Running          extends Status
    case object Succeeded        extends Status
    case object Failed           extends Status
    case object Cancelled        extends Status
    /**
     * Decoding needs an exact, case-sensitive match, so "Queued" fails with Left("Invalid value:
     * Queued"). Encoding covers all six objects and so never returns Left.
     */
    implicit lazy val schema: Schema[Status] = Schema[String].transformOrFail[Status](
      {
        case "validating_files" => Right(Validating_files)
        case "queued"           => Right(Queued)
        case "running"          => Right(Running)
        case "succeeded"        => Right(Succeeded)
        case "failed"           => Right(Failed)
        case "cancelled"        => Right(Cancelled)
        case other              => Left(s"Invalid value: $other")
      },
      {
        case Validating_files => Right("validating_files")
        case Queued           => Right("queued")
        case Running          => Right("running")
        case Succeeded        => Right("succeeded")
        case Failed           => Right("failed")
        case Cancelled        => Right("cancelled")
      }
    )
    /**
     * These spellings must stay the same as in the schema above. A new Status case has to be added
     * to both matches in the schema and to this one.
     */
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Status] = URLSegmentEncoder.encodeString.contramap[Status] {
      case Validating_files => "validating_files"
      case Queued           => "queued"
      case Running          => "running"
      case Succeeded        => "succeeded"
      case Failed           => "failed"
      case Cancelled        => "cancelled"
    }
  }
  /**
   * Only one value exists. Its name is in backticks because it contains a dot.
   */
  sealed trait Object {}
  object Object {
    case object `Fine_tuning.job` extends Object
    /**
     * Decoding accepts only "fine_tuning.job" and rejects any other string.
     */
    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail[Object](
      {
        case "fine_tuning.job" => Right(`Fine_tuning.job`)
        case other             => Left(s"Invalid value: $other")
      },
      {
        case `Fine_tuning.job` => Right("fine_tuning.job")
      }
    )
    implicit lazy val urlSegmentEncoder: URLSegmentEncoder[Object] = URLSegmentEncoder.encodeString.contramap[Object] {
      case `Fine_tuning.job` => "fine_tuning.job"
    }
  }
  final case class Hyperparameters(nEpochs: Hyperparameters.NEpochs)
  object Hyperparameters {
    sealed trait NEpochs {}
    object NEpochs {
      // Enum over both cases; the public schema is encoded without a discriminator
      private lazy val baseSchema: Schema[NEpochs] =
        // Each Schema.Case passed here gives the enum a case name, the case schema and the cast
        // and test functions it uses to move between NEpochs and that case.
        zio.schema.Schema
          .EnumN[NEpochs, zio.schema.CaseSet.Aux[NEpochs]](
            zio.schema.TypeId.parse("zio.openai.model.FineTuningJob.Hyperparameters.NEpochs"),
            zio.schema.CaseSet
              .Cons(Case0.schemaCase, zio.schema.CaseSet.Empty[NEpochs]())
              .:+:(Case1.schemaCase)
          )
      /**
       * Without a discriminator the value is written bare, as "auto" or as a number, and not
       * wrapped in an object tagged Case0 or Case1. So the decoder has to pick the case whose
       * schema accepts the value.
       */
      implicit lazy val schema: Schema[NEpochs] = baseSchema.annotate(noDiscriminator())

      final case class Case0(value: CaseType0) extends NEpochs
      object Case0 {
        /**
         * Wrapping and unwrapping cannot fail, so any error comes from the CaseType0 schema.
         */
        lazy val schema: Schema[Case0]                    =
          Schema[CaseType0].transform[Case0](value => Case0(value), _.value)
        /**
         * The asInstanceOf cast is only correct for values where the last function,
         * isInstanceOf[Case0], returns true. Calling it on a Case1 would throw ClassCastException.
         */
        lazy val schemaCase: Schema.Case[NEpochs, Case0] = Schema.Case[NEpochs, Case0](
          "Case0",
          schema,
          _.asInstanceOf[Case0],
          _.asInstanceOf[NEpochs],
          _.isInstanceOf[Case0]
        )
      }
      /**
       * Holds the numeric epoch count, for example Case1(CaseType1(3)) for three epochs.
       */
      final case class Case1(value: CaseType1) extends NEpochs
      object Case1 {
        lazy val schema: Schema[Case1]                    =
          Schema[CaseType1].transform[Case1](value => Case1(value), _.value)
        /**
         * Works like Case0.schemaCase, with Case1 in the cast and the test.
         */
        lazy val schemaCase: Schema.Case[NEpochs, Case1] = Schema.Case[NEpochs, Case1](
          "Case1",
          schema,
          _.asInstanceOf[Case1],
          _.asInstanceOf[NEpochs],
          _.isInstanceOf[Case1]
        )
      }

      sealed trait CaseType0 {}
      object CaseType0 {
        case object Auto extends CaseType0
        /**
         * The only accepted string is lowercase "auto", so "AUTO" decodes to Left("Invalid value:
         * AUTO").
         */
        implicit lazy val schema: Schema[CaseType0]                           = Schema[String].transformOrFail[CaseType0](
          {
            case "auto" => Right(Auto)
            case other  => Left(s"Invalid value: $other")
          },
          {
            case Auto => Right("auto")
          }
        )
        implicit lazy val urlSegmentEncoder: URLSegmentEncoder[CaseType0]     = URLSegmentEncoder.encodeString.contramap[CaseType0] {
          case Auto => "auto"
        }
      }

      /**
       * The alias lets CaseType1 name both the value type and its companion.
       */
      type CaseType1 = CaseType1.Type
      /**
       * As a Subtype of Int, a value is an Int at runtime and can be used wherever an Int is
       * expected.
       */
      object CaseType1 extends zio.prelude.Subtype[Int] {
        /**
         * Both bounds are inclusive: 1 and 50 pass, while 0 and 51 fail.
         */
        override inline def assertion =
          zio.prelude.Assertion.greaterThanOrEqualTo(1) && zio.prelude.Assertion.lessThanOrEqualTo(50)

        /**
         * Decoding reads a plain Int and converts it with wrap, and encoding unwraps it back to an
         * Int.
         */
        implicit val schema: Schema[CaseType1] = Schema[Int].transform(wrap, unwrap)
      }
    }

    /**
     * The one field is read under "n_epochs" with the union schema, so both {"n_epochs": "auto"}
     * and {"n_epochs": 3} are valid forms.
     */
    implicit val schema: Schema[FineTuningJob.Hyperparameters] = Schema.CaseClass1(
      zio.schema.TypeId.parse("zio.openai.model.FineTuningJob.Hyperparameters"),
      zio.schema.Schema.Field(
        name0 = "n_epochs",
        schema0 = Schema[FineTuningJob.Hyperparameters.NEpochs],
        get0 = (a: FineTuningJob.Hyperparameters) => a.nEpochs,
        set0 = (a: FineTuningJob.Hyperparameters, b: FineTuningJob.Hyperparameters.NEpochs) => a.copy(nEpochs = b)
      ),
      (nEpochs: FineTuningJob.Hyperparameters.NEpochs) => FineTuningJob.Hyperparameters(nEpochs)
    )
  }
  /**
   * CaseClass14 needs the fields in the same order as the constructor lambda's parameters. Several
   * neighbours share a type, such as model and organizationId (both String) or finishedAt and
   * trainedTokens (both Optional[Int]). So moving a field without also changing the lambda would
   * swap their values and still compile.
   */
  implicit val schema: Schema[FineTuningJob] = Schema.CaseClass14(
    zio.schema.TypeId.parse("zio.openai.model.FineTuningJob"),
    zio.schema.Schema.Field(
      name0 = "id",
      schema0 = Schema[String],
      get0 = (a: FineTuningJob) => a.id,
      set0 = (a: FineTuningJob, b: String) => a.copy(id = b)
    ),
    zio.schema.Schema.Field(
      name0 = "created_at",
      schema0 = Schema[Int],
      get0 = (a: FineTuningJob) => a.createdAt,
      set0 = (a: FineTuningJob, b: Int) => a.copy(createdAt = b)
    ),
    zio.schema.Schema.Field(
      name0 = "error",
      schema0 = Schema[Optional[FineTuningJob.Error]],
      get0 = (a: FineTuningJob) => a.error,
      set0 = (a: FineTuningJob, b: Optional[FineTuningJob.Error]) => a.copy(error = b)
    ),
    zio.schema.Schema.Field(
      name0 = "fine_tuned_model",
      schema0 = Schema[Optional[String]],
      get0 = (a: FineTuningJob) => a.fineTunedModel,
      set0 = (a: FineTuningJob, b: Optional[String]) => a.copy(fineTunedModel = b)
    ),
    zio.schema.Schema.Field(
      name0 = "finished_at",
      schema0 = Schema[Optional[Int]],
      get0 = (a: FineTuningJob) => a.finishedAt,
      set0 = (a: FineTuningJob, b: Optional[Int]) => a.copy(finishedAt = b)
    ),
    zio.schema.Schema.Field(
      name0 = "hyperparameters",
      schema0 = Schema[FineTuningJob.Hyperparameters],
      get0 = (a: FineTuningJob) => a.hyperparameters,
      set0 = (a: FineTuningJob, b: FineTuningJob.Hyperparameters) => a.copy(hyperparameters = b)
    ),
    zio.schema.Schema.Field(
      name0 = "model",
      schema0 = Schema[String],
      get0 = (a: FineTuningJob) => a.model,
      set0 = (a: FineTuningJob, b: String) => a.copy(model = b)
    ),
    zio.schema.Schema.Field(
      name0 = "object",
      schema0 = Schema[FineTuningJob.Object],
      get0 = (a: FineTuningJob) => a.`object`,
      set0 = (a: FineTuningJob, b: FineTuningJob.Object) => a.copy(`object` = b)
    ),
    zio.schema.Schema.Field(
      name0 = "organization_id",
      schema0 = Schema[String],
      get0 = (a: FineTuningJob) => a.organizationId,
      set0 = (a: FineTuningJob, b: String) => a.copy(organizationId = b)
    ),
    zio.schema.Schema.Field(
      name0 = "result_files",
      schema0 = Schema[Chunk[String]],
      get0 = (a: FineTuningJob) => a.resultFiles,
      set0 = (a: FineTuningJob, b: Chunk[String]) => a.copy(resultFiles = b)
    ),
    zio.schema.Schema.Field(
      name0 = "status",
      schema0 = Schema[FineTuningJob.Status],
      get0 = (a: FineTuningJob) => a.status,
      set0 = (a: FineTuningJob, b: FineTuningJob.Status) => a.copy(status = b)
    ),
    zio.schema.Schema.Field(
      name0 = "trained_tokens",
      schema0 = Schema[Optional[Int]],
      get0 = (a: FineTuningJob) => a.trainedTokens,
      set0 = (a: FineTuningJob, b: Optional[Int]) => a.copy(trainedTokens = b)
    ),
    zio.schema.Schema.Field(
      name0 = "training_file",
      schema0 = Schema[String],
      get0 = (a: FineTuningJob) => a.trainingFile,
      set0 = (a: FineTuningJob, b: String) => a.copy(trainingFile = b)
    ),
    zio.schema.Schema.Field(
      name0 = "validation_file",
      schema0 = Schema[Optional[String]],
      get0 = (a: FineTuningJob) => a.validationFile,
      set0 = (a: FineTuningJob, b: Optional[String]) => a.copy(validationFile = b)
    ),
    (
      id: String,
      createdAt: Int,
      error: Optional[FineTuningJob.Error],
      fineTunedModel: Optional[String],
      finishedAt: Optional[Int],
      hyperparameters: FineTuningJob.Hyperparameters,
      model: String,
      `object`: FineTuningJob.Object,
      organizationId: String,
      resultFiles: Chunk[String],
      status: FineTuningJob.Status,
      trainedTokens: Optional[Int],
      trainingFile: String,
      validationFile: Optional[String]
    ) =>
      FineTuningJob(
        id,
        createdAt,
        error,
        fineTunedModel,
        finishedAt,
        hyperparameters,
        model,
        `object`,
        organizationId,
        resultFiles,
        status,
        trainedTokens,
        trainingFile,
        validationFile
      )
  )
}
