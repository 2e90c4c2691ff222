/*
 * Models the request body for creating a fine-tuning job and builds its zio-schema so it is
 * encoded with the snake_case field names the API expects. The top-level case class holds a model,
 * a training file ID and three optional values, and each optional value defaults to
 * Optional.Absent. Model and each hyperparameter are small sum types whose schemas are annotated
 * with noDiscriminator, so a value is written as its bare string or number rather than wrapped in
 * a case name. The restricted scalars (suffix, numeric batch size, learning rate multiplier and
 * epoch count) are zio-prelude subtypes whose assertions hold the allowed ranges. The fixed
 * strings "auto" and the model names are decoded with transformOrFail, so any other string yields
 * a Left error.
 */
package zio.openai.model

import zio.openai.internal
import zio.openai.internal.optionalSchema
import zio.openai.model.CreateFineTuningJobRequest.Hyperparameters
import zio.openai.model.CreateFineTuningJobRequest.Model
import zio.openai.model.CreateFineTuningJobRequest.Suffix
import zio.prelude.Assertion._
import zio.prelude.Subtype
import zio.prelude.data.Optional
import zio.schema.Schema
import zio.schema.annotation.noDiscriminator

/**
 * @param model
 *   The name of the model to fine-tune.
 * @param hyperparameters
 *   The hyperparameters used for the fine-tuning job.
 * @param suffix
 *   A string of 1 to 40 characters for the fine-tuned model name.
 * @param validationFile
 *   The ID of an uploaded file that contains validation data.
 */
final case class CreateFineTuningJobRequest(
  model: Model,
  trainingFile: String,
  hyperparameters: Optional[Hyperparameters] = Optional.Absent,
  suffix: Optional[Suffix] = Optional.Absent,
  validationFile: Optional[String] = Optional.Absent
)

/**
 * Holds the request schema and the nested types for the model choice, the suffix and the
 * hyperparameters.
 */
object CreateFineTuningJobRequest {

  /**
   * Each Field pairs a wire name with a getter and a copy-based setter, and construct0 rebuilds
   * the value in the same order as field01 to field05. Adding or reordering a constructor
   * parameter means changing the type arguments, the fields and construct0 together. Only
   * trainingFile and validationFile are renamed on the wire, to training_file and validation_file.
   */
  implicit val schema: Schema[CreateFineTuningJobRequest] =
    Schema.CaseClass5[
      Model,
      String,
      Optional[Hyperparameters],
      Optional[Suffix],
      Optional[String],
      CreateFineTuningJobRequest
    ](
      id0 = zio.schema.TypeId.parse("zio.openai.model.CreateFineTuningJobRequest"),
      field01 = Schema.Field(
        name0 = "model",
        schema0 = Schema[Model],
        get0 = (p: CreateFineTuningJobRequest) => p.model,
        set0 = (p: CreateFineTuningJobRequest, v: Model) => p.copy(model = v)
      ),
      field02 = Schema.Field(
        name0 = "training_file",
        schema0 = Schema[String],
        get0 = (p: CreateFineTuningJobRequest) => p.trainingFile,
        set0 = (p: CreateFineTuningJobRequest, v: String) => p.copy(trainingFile = v)
      ),
      field03 = Schema.Field(
        name0 = "hyperparameters",
        schema0 = Schema[Optional[Hyperparameters]],
        get0 = (p: CreateFineTuningJobRequest) => p.hyperparameters,
        set0 = (p: CreateFineTuningJobRequest, v: Optional[Hyperparameters]) => p.copy(hyperparameters = v)
      ),
      field04 = Schema.Field(
        name0 = "suffix",
        schema0 = Schema[Optional[Suffix]],
        get0 = (p: CreateFineTuningJobRequest) => p.suffix,
        set0 = (p: CreateFineTuningJobRequest, v: Optional[Suffix]) => p.copy(suffix = v)
      ),
      field05 = Schema.Field(
        name0 = "validation_file",
        schema0 = Schema[Optional[String]],
        get0 = (p: CreateFineTuningJobRequest) => p.validationFile,
        set0 = (p: CreateFineTuningJobRequest, v: Optional[String]) => p.copy(validationFile = v)
      ),
      construct0 = (model: Model, trainingFile: String, hyperparameters: Optional[Hyperparameters], suffix: Optional[Suffix], validationFile: Optional[String]) => CreateFineTuningJobRequest(model, trainingFile, hyperparameters, suffix, validationFile)
    )

  /**
   * The name of the model to fine-tune, either one of the predefined models or a custom name.
   */
  sealed trait Model
  /**
   * Either a known model name or any other string; both cases carry their payload directly, and
   * the enum schema below handles decoding and encoding for both.
   */
  object Model {
    /**
     * Predefined is placed before Custom in the case set. Custom accepts every string, so when
     * cases are tried in listed order a known name such as "babbage-002" matches Predefined first,
     * and only unknown names fall through to Custom.
     */
    private lazy val baseSchema: Schema[Model] = Schema.EnumN(
      zio.schema.TypeId.parse("zio.openai.model.CreateFineTuningJobRequest.Model"),
      Predefined.schemaCase :+: zio.schema.CaseSet.Cons(
        Custom.schemaCase,
        zio.schema.CaseSet.Empty()
      )
    )
    /**
     * noDiscriminator makes the encoded form the inner value itself, so a Predefined holding
     * Davinci-002 and Custom("davinci-002") both encode as the plain string "davinci-002".
     */
    implicit lazy val schema: Schema[Model] = baseSchema.annotate(new noDiscriminator())

    final case class Custom(value: String) extends Model
    object Custom {
      /**
       * Wraps any string unchanged, with no check on its content.
       */
      lazy val schema: Schema[Custom] = Schema[String].transform(Custom(_), _.value)
      lazy val schemaCase: Schema.Case[Model, Custom] =
        // The Case arguments are the case name, its schema, a downcast from Model, an upcast that
        // is the identity because Custom is already a Model, and the test that picks this case
        // when encoding.
        Schema.Case[Model, Custom]("Custom", schema, _.asInstanceOf[Custom], p => p, _.isInstanceOf[Custom])
    }

    final case class Predefined(value: Models) extends Model
    object Predefined {
      lazy val schema: Schema[Predefined] = Schema[Models].transform(Predefined(_), _.value)
      lazy val schemaCase: Schema.Case[Model, Predefined] =
        Schema.Case[Model, Predefined](
          "Predefined",
          schema,
          _.asInstanceOf[Predefined],
          p => p,
          _.isInstanceOf[Predefined]
        )
    }

    sealed trait Models
    object Models {
      /**
       * Decoding maps each of the three known names to its case object, and any other string, for
       * example "gpt-4", yields Left("Invalid value: gpt-4"). Encoding covers exactly the three
       * objects, so adding a model means adding a case object and a branch to both functions here
       * and to the URL encoder below.
       */
      implicit lazy val schema: Schema[Models] = Schema[String].transformOrFail(
        {
          case "babbage-002"   => Right(`Babbage-002`)
          case "davinci-002"   => Right(`Davinci-002`)
          case "gpt-3.5-turbo" => Right(`Gpt-3.5-turbo`)
          case other           => Left(s"Invalid value: $other")
        },
        {
          case `Babbage-002`   => Right("babbage-002")
          case `Davinci-002`   => Right("davinci-002")
          case `Gpt-3.5-turbo` => Right("gpt-3.5-turbo")
        }
      )

      /**
       * Renders a model as a URL path segment with the same strings the schema uses, by mapping it
       * to a String and reusing the String encoder.
       */
      implicit lazy val urlSegmentEncoder: internal.Encoders.URLSegmentEncoder[Models] =
        internal.Encoders.URLSegmentEncoder.encodeString.contramap {
          case `Babbage-002`   => "babbage-002"
          case `Davinci-002`   => "davinci-002"
          case `Gpt-3.5-turbo` => "gpt-3.5-turbo"
        }

      case object `Babbage-002`   extends Models
      case object `Davinci-002`   extends Models
      case object `Gpt-3.5-turbo` extends Models
    }
  }

  /**
   * A Suffix is a string whose assertion requires a length from 1 to 40: a 40-character string
   * passes and a 41-character one fails.
   */
  object Suffix extends Subtype[String] {
    /**
     * The schema passes values through wrap and unwrap, so the wire form is the plain string.
     */
    implicit val schema: Schema[Suffix] = Schema[String].transform(Suffix.wrap(_), Suffix.unwrap(_))

    /**
     * Declared inline so that zio-prelude can check literal values given to the subtype at compile
     * time.
     */
    override inline def assertion = {
      hasLength(greaterThanOrEqualTo(1) && lessThanOrEqualTo(40))
    }
  }

  /**
   * Alias so that fields can be typed as Suffix rather than Suffix.Type.
   */
  type Suffix = Suffix.Type

  /**
   * Each of the three settings is optional and defaults to Optional.Absent.
   */
  final case class Hyperparameters(
    batchSize: Optional[Hyperparameters.BatchSize] = Optional.Absent,
    learningRateMultiplier: Optional[Hyperparameters.LearningRateMultiplier] = Optional.Absent,
    nEpochs: Optional[Hyperparameters.NEpochs] = Optional.Absent
  )

  object Hyperparameters {

    /**
     * Maps the fields to batch_size, learning_rate_multiplier and n_epochs. The same ordering rule
     * as in the request schema applies between the type arguments, the fields and construct0.
     */
    implicit val schema: Schema[Hyperparameters] =
      Schema.CaseClass3[
        Optional[Hyperparameters.BatchSize],
        Optional[Hyperparameters.LearningRateMultiplier],
        Optional[Hyperparameters.NEpochs],
        Hyperparameters
      ](
        id0 = zio.schema.TypeId.parse("zio.openai.model.CreateFineTuningJobRequest.Hyperparameters"),
        field01 = Schema.Field(
          name0 = "batch_size",
          schema0 = Schema[Optional[Hyperparameters.BatchSize]],
          get0 = (p: Hyperparameters) => p.batchSize,
          set0 = (p: Hyperparameters, v: Optional[Hyperparameters.BatchSize]) => p.copy(batchSize = v)
        ),
        field02 = Schema.Field(
          name0 = "learning_rate_multiplier",
          schema0 = Schema[Optional[Hyperparameters.LearningRateMultiplier]],
          get0 = (p: Hyperparameters) => p.learningRateMultiplier,
          set0 =
            (p: Hyperparameters, v: Optional[Hyperparameters.LearningRateMultiplier]) => p.copy(learningRateMultiplier = v)
        ),
        field03 = Schema.Field(
          name0 = "n_epochs",
          schema0 = Schema[Optional[Hyperparameters.NEpochs]],
          get0 = (p: Hyperparameters) => p.nEpochs,
          set0 = (p: Hyperparameters, v: Optional[Hyperparameters.NEpochs]) => p.copy(nEpochs = v)
        ),
        construct0 = (batchSize: Optional[Hyperparameters.BatchSize], learningRateMultiplier: Optional[Hyperparameters.LearningRateMultiplier], nEpochs: Optional[Hyperparameters.NEpochs]) => Hyperparameters(batchSize, learningRateMultiplier, nEpochs)
      )

    /**
     * Number of examples in each batch, either `auto` or a number from 1 to 256.
     */
    sealed trait BatchSize
    /**
     * Either the literal "auto" (Case0) or a whole number (Case1).
     */
    object BatchSize {
      /**
       * Case1 is listed ahead of Case0. One payload is a number and the other a string, so a value
       * cannot match both cases whichever order they are tried in.
       */
      private lazy val baseSchema: Schema[BatchSize] = Schema.EnumN(
        zio.schema.TypeId.parse("zio.openai.model.CreateFineTuningJobRequest.Hyperparameters.BatchSize"),
        Case1.schemaCase :+: zio.schema.CaseSet.Cons(Case0.schemaCase, zio.schema.CaseSet.Empty())
      )
      /**
       * Without a discriminator, BatchSize encodes as the bare string "auto" or as the bare
       * number, so a Case1 holding 32 is written as 32.
       */
      implicit lazy val schema: Schema[BatchSize] = baseSchema.annotate(new noDiscriminator())

      final case class Case0(value: CaseType0) extends BatchSize
      object Case0 {
        lazy val schema: Schema[Case0] = Schema[CaseType0].transform(Case0(_), _.value)
        lazy val schemaCase: Schema.Case[BatchSize, Case0] =
          Schema.Case[BatchSize, Case0]("Case0", schema, _.asInstanceOf[Case0], p => p, _.isInstanceOf[Case0])
      }

      final case class Case1(value: CaseType1) extends BatchSize
      object Case1 {
        lazy val schema: Schema[Case1] = Schema[CaseType1].transform(Case1(_), _.value)
        lazy val schemaCase: Schema.Case[BatchSize, Case1] =
          Schema.Case[BatchSize, Case1]("Case1", schema, _.asInstanceOf[Case1], p => p, _.isInstanceOf[Case1])
      }

      sealed trait CaseType0
      object CaseType0 {
        /**
         * Only the exact string "auto" decodes; "Auto" fails because matching is case-sensitive,
         * and its Left message names the rejected value.
         */
        implicit lazy val schema: Schema[CaseType0] = Schema[String].transformOrFail(
          {
            case "auto" => Right(Auto)
            case other  => Left(s"Invalid value: $other")
          },
          {
            case Auto => Right("auto")
          }
        )

        /**
         * URL segment form of Auto, using the same "auto" string the schema writes.
         */
        implicit lazy val urlSegmentEncoder: internal.Encoders.URLSegmentEncoder[CaseType0] =
          internal.Encoders.URLSegmentEncoder.encodeString.contramap { case Auto =>
            "auto"
          }

        case object Auto extends CaseType0
      }

      /**
       * Whole numbers from 1 to 256 inclusive: 256 passes, while 0 and 257 fail.
       */
      object CaseType1 extends Subtype[Int] {
        override inline def assertion = {
          greaterThanOrEqualTo(1) && lessThanOrEqualTo(256)
        }

        /**
         * wrap and unwrap keep the wire form a plain Int.
         */
        implicit val schema: Schema[CaseType1] = Schema[Int].transform(wrap, unwrap)
      }
      type CaseType1 = CaseType1.Type
    }

    /**
     * Scaling factor for the learning rate.
     */
    sealed trait LearningRateMultiplier
    /**
     * Either "auto" or a non-negative Double; the schema layout mirrors BatchSize, with Case1
     * listed before Case0.
     */
    object LearningRateMultiplier {
      private lazy val baseSchema: Schema[LearningRateMultiplier] = Schema.EnumN(
        zio.schema.TypeId.parse(
          "zio.openai.model.CreateFineTuningJobRequest.Hyperparameters.LearningRateMultiplier"
        ),
        Case1.schemaCase :+: zio.schema.CaseSet.Cons(
          Case0.schemaCase,
          zio.schema.CaseSet.Empty()
        )
      )
      implicit lazy val schema: Schema[LearningRateMultiplier] = baseSchema.annotate(new noDiscriminator())

      final case class Case0(value: CaseType0) extends LearningRateMultiplier
      object Case0 {
        lazy val schema: Schema[Case0] = Schema[CaseType0].transform(Case0(_), _.value)
        lazy val schemaCase: Schema.Case[LearningRateMultiplier, Case0] =
          Schema.Case[LearningRateMultiplier, Case0](
            "Case0",
            schema,
            _.asInstanceOf[Case0],
            p => p,
            _.isInstanceOf[Case0]
          )
      }

      final case class Case1(value: CaseType1) extends LearningRateMultiplier
      object Case1 {
        lazy val schema: Schema[Case1] = Schema[CaseType1].transform(Case1(_), _.value)
        lazy val schemaCase: Schema.Case[LearningRateMultiplier, Case1] =
          Schema.Case[LearningRateMultiplier, Case1](
            "Case1",
            schema,
            _.asInstanceOf[Case1],
            p => p,
            _.isInstanceOf[Case1]
          )
      }

      sealed trait CaseType0
      object CaseType0 {
        /**
         * Same decoding as the other "auto" types: anything other than "auto" gives a Left naming
         * the rejected value.
         */
        implicit lazy val schema: Schema[CaseType0] = Schema[String].transformOrFail(
          {
            case "auto" => Right(Auto)
            case other  => Left(s"Invalid value: $other")
          },
          {
            case Auto => Right("auto")
          }
        )

        implicit lazy val urlSegmentEncoder: internal.Encoders.URLSegmentEncoder[CaseType0] =
          internal.Encoders.URLSegmentEncoder.encodeString.contramap { case Auto =>
            "auto"
          }

        case object Auto extends CaseType0
      }

      type CaseType1 = CaseType1.Type
      /**
       * Accepts any Double from 0.0 up to Double.MaxValue: 0.0 and 1.5 pass, -0.1 fails, and
       * positive infinity fails because it is greater than Double.MaxValue.
       */
      object CaseType1 extends Subtype[Double] {
        implicit val schema: Schema[CaseType1] = Schema[Double].transform(wrap, unwrap)

        override inline def assertion = {
          greaterThanOrEqualTo(0.0) && lessThanOrEqualTo(Double.MaxValue)
        }
      }
    }

    /**
     * The number of epochs to train the model for.
     */
    sealed trait NEpochs
    /**
     * Either "auto" or an epoch count in Case1; the schema layout matches BatchSize and
     * LearningRateMultiplier.
     */
    object NEpochs {
      private lazy val baseSchema: Schema[NEpochs] = Schema.EnumN(
        zio.schema.TypeId.parse("zio.openai.model.CreateFineTuningJobRequest.Hyperparameters.NEpochs"),
        Case1.schemaCase :+: zio.schema.CaseSet.Cons(Case0.schemaCase, zio.schema.CaseSet.Empty())
      )
      implicit lazy val schema: Schema[NEpochs] = baseSchema.annotate(new noDiscriminator())

      final case class Case0(value: CaseType0) extends NEpochs
      object Case0 {
        lazy val schema: Schema[Case0] = Schema[CaseType0].transform(Case0(_), _.value)
        lazy val schemaCase: Schema.Case[NEpochs, Case0] =
          Schema.Case[NEpochs, Case0]("Case0", schema, _.asInstanceOf[Case0], p => p, _.isInstanceOf[Case0])
      }

      final case class Case1(value: CaseType1) extends NEpochs
      object Case1 {
        lazy val schema: Schema[Case1] = Schema[CaseType1].transform(Case1(_), _.value)
        lazy val schemaCase: Schema.Case[NEpochs, Case1] =
          Schema.Case[NEpochs, Case1]("Case1", schema, _.asInstanceOf[Case1], p => p, _.isInstanceOf[Case1])
      }

      sealed trait CaseType0
      object CaseType0 {

        /**
         * Decoding accepts only "auto", and encoding needs a single branch because Auto is the
         * only CaseType0.
         */
        implicit lazy val schema: Schema[CaseType0] = Schema[String].transformOrFail(
          {
            case "auto" => Right(Auto)
            case other  => Left(s"Invalid value: $other")
          },
          {
            case Auto => Right("auto")
          }
        )

        implicit lazy val urlSegmentEncoder: internal.Encoders.URLSegmentEncoder[CaseType0] =
          internal.Encoders.URLSegmentEncoder.encodeString.contramap { case Auto =>
            "auto"
          }

        case object Auto extends CaseType0
      }

      object CaseType1 extends Subtype[Int] {
        /**
         * Both bounds are inclusive: 1 and 50 pass, while 0 and 51 fail.
         */
        override inline def assertion = {
          greaterThanOrEqualTo(1) && lessThanOrEqualTo(50)
        }

        /**
         * Passes the Int through wrap and unwrap, so an epoch count is written as a plain number.
         */
        implicit val schema: Schema[CaseType1] = Schema[Int].transform(wrap, unwrap)
      }
      type CaseType1 = CaseType1.Type
    }
  }
}
