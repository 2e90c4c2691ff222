/*
 * Defines the body of an edit request and how it maps to JSON. It is a six-field case class whose
 * hand-built schema gives each field its JSON name, and Absent optional fields are left out
 * through optionalSchema. The model is a bare JSON string that decodes to a known edit model or
 * else to any custom name. N is an Int subtype bounded to 1..20.
 */
package zio.openai.model

import zio.openai.internal.optionalSchema
import zio.openai.model.CreateEditRequest.{Model, N}
import zio.prelude.Assertion._
import zio.prelude.Subtype
import zio.prelude.data.Optional
import zio.schema.Schema
import zio.schema.annotation.noDiscriminator

/**
 * @param instruction
 *   The instruction that tells the model how to edit the prompt.
 * @param model
 *   ID of the model to use.
 * @param input
 *   The input text to use as a starting point for the edit.
 * @param n
 *   How many edits to generate for the input and instruction.
 */
final case class CreateEditRequest(
  instruction: String,
  model: Model,
  input: Optional[String] = Optional.Absent,
  n: Optional[N] = Optional.Absent,
  temperature: Optional[Temperature] = Optional.Absent,
  topP: Optional[TopP] = Optional.Absent
)

object CreateEditRequest {

  implicit val schema: Schema[CreateEditRequest] =
    // The six Field entries must come in the same order as construct0's parameters, since the
    // record is rebuilt positionally. Only topP takes a different JSON name, top_p. For example,
    // CreateEditRequest("Fix", Predefined(Text-davinci-edit-001), Present("helo")) encodes as
    // {"instruction":"Fix","model":"text-davinci-edit-001","input":"helo"}, with n, temperature
    // and top_p left out.
    Schema.CaseClass6[
      String,
      Model,
      Optional[String],
      Optional[N],
      Optional[Temperature],
      Optional[TopP],
      CreateEditRequest
    ](
      id0 = zio.schema.TypeId.parse("zio.openai.model.CreateEditRequest"),
      field01 = Schema.Field(
        name0 = "instruction",
        schema0 = Schema[String],
        get0 = (p: CreateEditRequest) => p.instruction,
        set0 = (p: CreateEditRequest, v: String) => p.copy(instruction = v)
      ),
      field02 = Schema.Field(
        name0 = "model",
        schema0 = Schema[Model],
        get0 = (p: CreateEditRequest) => p.model,
        set0 = (p: CreateEditRequest, v: Model) => p.copy(model = v)
      ),
      field03 = Schema.Field(
        name0 = "input",
        schema0 = Schema[Optional[String]],
        get0 = (p: CreateEditRequest) => p.input,
        set0 = (p: CreateEditRequest, v: Optional[String]) => p.copy(input = v)
      ),
      field04 = Schema.Field(
        name0 = "n",
        schema0 = Schema[Optional[N]],
        get0 = (p: CreateEditRequest) => p.n,
        set0 = (p: CreateEditRequest, v: Optional[N]) => p.copy(n = v)
      ),
      field05 = Schema.Field(
        name0 = "temperature",
        schema0 = Schema[Optional[Temperature]],
        get0 = (p: CreateEditRequest) => p.temperature,
        set0 = (p: CreateEditRequest, v: Optional[Temperature]) => p.copy(temperature = v)
      ),
      field06 = Schema.Field(
        name0 = "top_p",
        schema0 = Schema[Optional[TopP]],
        get0 = (p: CreateEditRequest) => p.topP,
        set0 = (p: CreateEditRequest, v: Optional[TopP]) => p.copy(topP = v)
      ),
      construct0 = (instruction: String, model: Model, input: Optional[String], n: Optional[N], temperature: Optional[Temperature], topP: Optional[TopP]) =>
        CreateEditRequest(instruction, model, input, n, temperature, topP)
    )

  /**
   * ID of the model to use, either one of the predefined edit models or a custom name.
   */
  sealed trait Model
  object Model {
    // Predefined is tried first, since Custom accepts any string.
    private lazy val baseSchema: Schema[Model] = Schema.EnumN(
      zio.schema.TypeId.parse("zio.openai.model.CreateEditRequest.Model"),
      Predefined.schemaCase :+: zio.schema.CaseSet.Cons(Custom.schemaCase, zio.schema.CaseSet.Empty())
    )
    /**
     * noDiscriminator writes the chosen case as its bare value rather than as an object keyed by
     * the case name. Decoding tries the cases in order, so "code-davinci-edit-001" gives
     * Predefined and "my-editor" falls through to Custom.
     */
    implicit lazy val schema: Schema[Model] = baseSchema.annotate(new noDiscriminator())

    /**
     * Custom takes any string, including a predefined name. Custom("text-davinci-edit-001")
     * encodes the same as the Predefined value, but it decodes back as Predefined.
     */
    final case class Custom(value: String) extends Model
    object Custom {
      lazy val schema: Schema[Custom] = Schema[String].transform(Custom(_), _.value)
      lazy val schemaCase: Schema.Case[Model, Custom] =
        // The encoder picks the case whose isInstanceOf check holds, so the cast in deconstruct
        // only runs on a matching value. construct is the identity.
        Schema.Case[Model, Custom]("Custom", schema, _.asInstanceOf[Custom], p => p, _.isInstanceOf[Custom])
    }

    final case class Predefined(value: Models) extends Model
    object Predefined {
      lazy val schema: Schema[Predefined] = Schema[Models].transform(Predefined(_), _.value)
      lazy val schemaCase: Schema.Case[Model, Predefined] =
        Schema.Case[Model, Predefined]("Predefined", schema, _.asInstanceOf[Predefined], p => p, _.isInstanceOf[Predefined])
    }

    sealed trait Models
    object Models {
      /**
       * A name other than the two listed fails here, which is what sends the Model union on to its
       * Custom case.
       */
      implicit lazy val schema: Schema[Models] = Schema[String].transformOrFail(
        {
          case "text-davinci-edit-001" => Right(`Text-davinci-edit-001`)
          case "code-davinci-edit-001" => Right(`Code-davinci-edit-001`)
          case other                   => Left(s"Invalid value: $other")
        },
        {
          // This match covers both case objects, so encoding a Models value never gives Left.
          case `Text-davinci-edit-001` => Right("text-davinci-edit-001")
          case `Code-davinci-edit-001` => Right("code-davinci-edit-001")
        }
      )

      case object `Text-davinci-edit-001` extends Models
      case object `Code-davinci-edit-001` extends Models
    }
  }

  /**
   * How many edits to generate, from 1 to 20 inclusive.
   */
  object N extends Subtype[Int] {
    /**
     * The inline assertion lets a literal such as N(2) be checked at compile time, so N(0) or
     * N(21) does not compile. Values known only at run time go through N.make, which returns a
     * Validation, as the example program does.
     */
    override inline def assertion = {
      greaterThanOrEqualTo(1) && lessThanOrEqualTo(20)
    }

    /**
     * wrap applies no assertion, so a decoded number outside 1..20 still becomes an N without an
     * error.
     */
    implicit val schema: Schema[N] = Schema[Int].transform(wrap, unwrap)
  }
  type N = N.Type
}
