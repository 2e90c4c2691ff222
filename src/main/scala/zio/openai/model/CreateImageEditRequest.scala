/*
 * Defines the body of an image-edit request and the zio-schema codecs that convert it to and from
 * named fields. The case class needs an image and a prompt, and its six optional fields default to
 * Absent. The companion builds a CaseClass8 schema in which only responseFormat has a wire name,
 * "response_format", that differs from its Scala name. N limits Int to the range 1 through 10.
 * Model is either a free-form string or a listed model name, and it is encoded without a
 * discriminator.
 */
package zio.openai.model

import zio.openai.internal.optionalSchema
import zio.openai.model.CreateImageEditRequest.Model
import zio.openai.model.CreateImageEditRequest.N
import zio.prelude.Subtype
import zio.prelude.data.Optional
import zio.schema.CaseSet
import zio.schema.Schema
import zio.schema.TypeId
import zio.schema.annotation.noDiscriminator

final case class CreateImageEditRequest(
  image: File,
  prompt: String,
  mask: Optional[File] = Optional.Absent,
  model: Optional[Model] = Optional.Absent,
  n: Optional[N] = Optional.Absent,
  size: Optional[Size] = Optional.Absent,
  responseFormat: Optional[ResponseFormat] = Optional.Absent,
  user: Optional[String] = Optional.Absent
)

object CreateImageEditRequest {
  /**
   * The constructor lambda at the end rebuilds the case class by position, so the eight Field
   * entries must stay in the same order as the type parameters and the constructor arguments.
   */
  implicit val schema: Schema[CreateImageEditRequest] = Schema.CaseClass8[
    File,
    String,
    Optional[File],
    Optional[Model],
    Optional[N],
    Optional[Size],
    Optional[ResponseFormat],
    Optional[String],
    CreateImageEditRequest
  ](
    TypeId.parse("zio.openai.model.CreateImageEditRequest"),
    Schema.Field("image", Schema[File], get0 = _.image, set0 = (a, b) => a.copy(image = b)),
    Schema.Field("prompt", Schema[String], get0 = _.prompt, set0 = (a, b) => a.copy(prompt = b)),
    Schema.Field("mask", Schema[Optional[File]], get0 = _.mask, set0 = (a, b) => a.copy(mask = b)),
    Schema.Field("model", Schema[Optional[Model]], get0 = _.model, set0 = (a, b) => a.copy(model = b)),
    Schema.Field("n", Schema[Optional[N]], get0 = _.n, set0 = (a, b) => a.copy(n = b)),
    Schema.Field("size", Schema[Optional[Size]], get0 = _.size, set0 = (a, b) => a.copy(size = b)),
    Schema.Field(
      "response_format",
      Schema[Optional[ResponseFormat]],
      get0 = _.responseFormat,
      set0 = (a, b) => a.copy(responseFormat = b)
    ),
    Schema.Field("user", Schema[Optional[String]], get0 = _.user, set0 = (a, b) => a.copy(user = b)),
    (image, prompt, mask, model, n, size, responseFormat, user) =>
      CreateImageEditRequest(image, prompt, mask, model, n, size, responseFormat, user)
  )

  object N extends Subtype[Int] {
    /**
     * The bounds are inclusive, so 1 and 10 pass while 0 and 11 fail the assertion.
     */
    override def assertion = assert {
      import zio.prelude.Assertion._
      greaterThanOrEqualTo(1) && lessThanOrEqualTo(10)
    }
    /**
     * The schema converts in both directions by calling wrap and unwrap on the plain Int.
     */
    implicit val schema: zio.schema.Schema[N] = Schema[Int].transform(wrap, unwrap)
  }
  type N = N.Type

  sealed trait Model

  object Model {
    final case class Custom(value: String) extends Model

    object Custom {
      lazy val schema: Schema[Custom] =
        Schema[String].transform(Custom(_), _.value)

      lazy val schemaCase: Schema.Case[Model, Custom] =
        // Building a Model from Custom is a plain upcast. Taking it apart casts back, and the
        // isInstanceOf check guards that cast, so the case applies only to Custom values.
        Schema.Case[Model, Custom]("Custom", schema, _.asInstanceOf[Custom], x => x, _.isInstanceOf[Custom])
    }

    final case class Predefined(value: Models) extends Model

    object Predefined {
      lazy val schema: Schema[Predefined] =
        Schema[Models].transform(Predefined(_), _.value)

      lazy val schemaCase: Schema.Case[Model, Predefined] =
        Schema.Case[Model, Predefined](
          "Predefined",
          schema,
          _.asInstanceOf[Predefined],
          x => x,
          _.isInstanceOf[Predefined]
        )
    }

    sealed trait Models

    object Models {
      /**
       * Decoding accepts only the exact string "dall-e-2". Any other value, for example
       * "dall-e-3", yields Left("Invalid value: dall-e-3"). Encoding matches the single case
       * object.
       */
      implicit lazy val schema: Schema[Models] = Schema[String].transformOrFail(
        s =>
          s match {
            case "dall-e-2" => Right(Models.`Dall-e-2`)
            case _          => Left(s"Invalid value: $s")
          },
        s =>
          s match {
            case Models.`Dall-e-2` => Right("dall-e-2")
          }
      )

      case object `Dall-e-2` extends Models

      implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Models] = {
        import zio.openai.internal.Encoders.URLSegmentEncoder
        // This maps the case object to the same string that the schema writes, so URL segments and
        // encoded bodies agree.
        URLSegmentEncoder.encodeString.contramap {
          case `Dall-e-2` => "dall-e-2"
        }
      }
    }

    /**
     * The case set holds both Custom and Predefined, with Predefined added in front of Custom. A
     * string such as "dall-e-2" fits both the Custom schema and the Predefined schema.
     */
    private lazy val baseSchema: Schema[Model] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.CreateImageEditRequest.Model"),
        CaseSet
          .Cons(Custom.schemaCase, CaseSet.Empty[Model]())
          .:+:(Predefined.schemaCase)
      )

    // Cases are encoded without a discriminator field
    implicit lazy val schema: Schema[Model] = baseSchema.annotate(noDiscriminator())
  }
}
