/*
 * Defines the body of a text-to-speech request and the zio-schema descriptions used to convert it
 * to and from its encoded form. The case class holds three required fields and two optional ones
 * that default to Absent. The companion gives each field type its schema: refined subtypes bound
 * the input length and the speed, closed enums map fixed lowercase strings, and Model is an
 * untagged union of a known model name or any other string. The top-level schema ties these
 * together and names the encoded keys.
 */
package zio.openai.model

import zio.openai.internal._
import zio.prelude.data.Optional
import zio.prelude.Subtype
import zio.schema.annotation.noDiscriminator
import zio.schema.{CaseSet, Schema, TypeId}

/**
 * @param input
 *   The text to generate audio for. The maximum length is 4096 characters.
 * @param model
 *   One of the available TTS models: tts-1 or tts-1-hd
 * @param voice
 *   The voice to use when generating the audio. Supported voices are alloy, echo, fable, onyx, nova, and shimmer.
 * @param responseFormat
 *   The format to audio in. Supported formats are mp3, opus, aac, and flac.
 * @param speed
 *   The speed of the generated audio. Select a value from 0.25 to 4.0.
 */
final case class CreateSpeechRequest(
  model: CreateSpeechRequest.Model,
  input: CreateSpeechRequest.Input,
  voice: CreateSpeechRequest.Voice,
  responseFormat: Optional[CreateSpeechRequest.ResponseFormat] = Optional.Absent,
  speed: Optional[CreateSpeechRequest.Speed] = Optional.Absent
)

object CreateSpeechRequest {

  object Input extends Subtype[String] {
    /**
     * The string length must fall in 0 to 4096 inclusive, so a 5000-character string is rejected.
     * The lower bound holds for every string, so only the upper bound can fail.
     */
    override inline def assertion = {
      zio.prelude.Assertion.hasLength(
        zio.prelude.Assertion.greaterThanOrEqualTo(0) && zio.prelude.Assertion.lessThanOrEqualTo(4096)
      )
    }

    /**
     * Converts through wrap and unwrap, so an Input is encoded as its plain string with no
     * wrapper.
     */
    implicit val schema: Schema[Input.Type] = Schema[String].transform(wrap(_), unwrap(_))
  }
  type Input = Input.Type

  sealed trait Model

  object Model {
    /**
     * Holds one of the names listed in Models.
     */
    final case class Predefined(value: Models) extends Model

    object Predefined {
      lazy val schema: Schema[Predefined] = Schema[Models].transform(Predefined(_), _.value)

      /**
       * The casts in this case are only reached after isInstanceOf has matched, and that check is
       * what selects this case when a Model is encoded.
       */
      lazy val schemaCase: Schema.Case[Model, Predefined] = Schema.Case[Model, Predefined](
        "Predefined",
        schema,
        _.asInstanceOf[Predefined],
        _.asInstanceOf[Model],
        _.isInstanceOf[Predefined]
      )
    }

    /**
     * Holds any model name, including names outside Models.
     */
    final case class Custom(value: String) extends Model

    object Custom {
      lazy val schema: Schema[Custom] = Schema[String].transform(Custom(_), _.value)

      lazy val schemaCase: Schema.Case[Model, Custom] = Schema.Case[Model, Custom](
        "Custom",
        schema,
        _.asInstanceOf[Custom],
        _.asInstanceOf[Model],
        _.isInstanceOf[Custom]
      )
    }

    // Either one of the predefined model names or any custom string
    private lazy val baseSchema: Schema[Model] =
      // Predefined is listed before Custom. With no discriminator, a decoder has only the bare
      // string to go by, so "tts-1" can decode as Predefined, while an unknown name such as
      // "my-model" fails the Models schema and can fall through to Custom.
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateSpeechRequest.Model"),
        Predefined.schemaCase :+: CaseSet.Cons(Custom.schemaCase, CaseSet.Empty[Model]())
      )

    /**
     * Without this annotation, a value would be encoded under its case name ("Predefined" or
     * "Custom") instead of as the bare string. Custom("tts-1") and Predefined(Tts-1) both encode
     * to "tts-1".
     */
    implicit lazy val schema: Schema[Model] = baseSchema.annotate(new noDiscriminator())

    sealed trait Models

    object Models {
      case object `Tts-1`    extends Models
      case object `Tts-1-hd` extends Models

      /**
       * Decoding any string other than the two names returns Left, for example "Invalid value:
       * tts-2", which fails the decode. Encoding covers both objects, so it never fails.
       */
      implicit lazy val schema: Schema[Models] = Schema[String].transformOrFail(
        {
          case "tts-1"    => Right(`Tts-1`)
          case "tts-1-hd" => Right(`Tts-1-hd`)
          case other      => Left(s"Invalid value: $other")
        },
        {
          case `Tts-1`    => Right("tts-1")
          case `Tts-1-hd` => Right("tts-1-hd")
        }
      )

      /**
       * Uses the same strings as the schema, so both mappings must change together when a model is
       * added.
       */
      implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Models] =
        Encoders.URLSegmentEncoder.encodeString.contramap[Models] {
          case `Tts-1`    => "tts-1"
          case `Tts-1-hd` => "tts-1-hd"
        }
    }
  }

  object Speed extends Subtype[Double] {
    /**
     * Both bounds are inclusive: 0.25 and 4.0 pass, while 0.2 or 4.5 fail.
     */
    override inline def assertion = {
      zio.prelude.Assertion.greaterThanOrEqualTo(0.25) && zio.prelude.Assertion
        .lessThanOrEqualTo(4.0)
    }

    implicit val schema: Schema[Speed.Type] = Schema[Double].transform(wrap(_), unwrap(_))
  }
  type Speed = Speed.Type

  sealed trait ResponseFormat

  object ResponseFormat {
    case object Mp3  extends ResponseFormat
    case object Opus extends ResponseFormat
    case object Aac  extends ResponseFormat
    case object Flac extends ResponseFormat

    /**
     * Lowercase names map one-to-one to the four objects. Any other string, including "MP3",
     * decodes to a Left.
     */
    implicit lazy val schema: Schema[ResponseFormat] = Schema[String].transformOrFail(
      {
        case "mp3"  => Right(Mp3)
        case "opus" => Right(Opus)
        case "aac"  => Right(Aac)
        case "flac" => Right(Flac)
        case other  => Left(s"Invalid value: $other")
      },
      {
        case Mp3  => Right("mp3")
        case Opus => Right("opus")
        case Aac  => Right("aac")
        case Flac => Right("flac")
      }
    )

    /**
     * Produces the same lowercase strings as the schema's encoding side.
     */
    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[ResponseFormat] =
      Encoders.URLSegmentEncoder.encodeString.contramap[ResponseFormat] {
        case Mp3  => "mp3"
        case Opus => "opus"
        case Aac  => "aac"
        case Flac => "flac"
      }
  }

  sealed trait Voice

  object Voice {
    case object Alloy   extends Voice
    case object Echo    extends Voice
    case object Fable   extends Voice
    case object Onyx    extends Voice
    case object Nova    extends Voice
    case object Shimmer extends Voice

    /**
     * Works like ResponseFormat: six exact lowercase names are accepted, and every other string
     * fails with "Invalid value".
     */
    implicit lazy val schema: Schema[Voice] = Schema[String].transformOrFail(
      {
        case "alloy"   => Right(Alloy)
        case "echo"    => Right(Echo)
        case "fable"   => Right(Fable)
        case "onyx"    => Right(Onyx)
        case "nova"    => Right(Nova)
        case "shimmer" => Right(Shimmer)
        case other     => Left(s"Invalid value: $other")
      },
      {
        case Alloy   => Right("alloy")
        case Echo    => Right("echo")
        case Fable   => Right("fable")
        case Onyx    => Right("onyx")
        case Nova    => Right("nova")
        case Shimmer => Right("shimmer")
      }
    )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Voice] =
      Encoders.URLSegmentEncoder.encodeString.contramap[Voice] {
        case Alloy   => "alloy"
        case Echo    => "echo"
        case Fable   => "fable"
        case Onyx    => "onyx"
        case Nova    => "nova"
        case Shimmer => "shimmer"
      }
  }

  /**
   * The fields must be listed in the same order as the constructor arguments in the final
   * function. The first string of each field sets its encoded key, which is why responseFormat
   * appears as "response_format". The two Optional fields hold Absent when no value is set.
   */
  implicit val schema: Schema[CreateSpeechRequest] = Schema.CaseClass5[
    CreateSpeechRequest.Model,
    CreateSpeechRequest.Input,
    CreateSpeechRequest.Voice,
    Optional[CreateSpeechRequest.ResponseFormat],
    Optional[CreateSpeechRequest.Speed],
    CreateSpeechRequest
  ](
    TypeId.parse("zio.openai.model.CreateSpeechRequest"),
    Schema.Field[CreateSpeechRequest, CreateSpeechRequest.Model](
      "model",
      Schema[CreateSpeechRequest.Model],
      get0 = _.model,
      set0 = (obj, v) => obj.copy(model = v)
    ),
    Schema.Field[CreateSpeechRequest, CreateSpeechRequest.Input](
      "input",
      Schema[CreateSpeechRequest.Input],
      get0 = _.input,
      set0 = (obj, v) => obj.copy(input = v)
    ),
    Schema.Field[CreateSpeechRequest, CreateSpeechRequest.Voice](
      "voice",
      Schema[CreateSpeechRequest.Voice],
      get0 = _.voice,
      set0 = (obj, v) => obj.copy(voice = v)
    ),
    Schema.Field[CreateSpeechRequest, Optional[CreateSpeechRequest.ResponseFormat]](
      "response_format",
      Schema[Optional[CreateSpeechRequest.ResponseFormat]],
      get0 = _.responseFormat,
      set0 = (obj, v) => obj.copy(responseFormat = v)
    ),
    Schema.Field[CreateSpeechRequest, Optional[CreateSpeechRequest.Speed]](
      "speed",
      Schema[Optional[CreateSpeechRequest.Speed]],
      get0 = _.speed,
      set0 = (obj, v) => obj.copy(speed = v)
    ),
    (model, input, voice, responseFormat, speed) => CreateSpeechRequest(model, input, voice, responseFormat, speed)
  )
}
