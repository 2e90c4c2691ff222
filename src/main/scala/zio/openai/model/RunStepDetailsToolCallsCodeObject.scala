/*
 * Models one code-interpreter tool call inside a run step and gives it zio-schema codecs. The
 * top-level case class holds an id, a type tag, and the interpreter's input and outputs. Its
 * schema maps the Scala field codeInterpreter to the wire name code_interpreter. The type tag is a
 * one-value enumeration carried as a plain string. Each output is one of two wrapped model types,
 * combined into an enum schema that has no discriminator. The schemas nest: the top-level schema
 * summons the CodeInterpreter schema, which summons the OutputsItem schema built from the two
 * wrapper cases.
 */
package zio.openai.model

import zio.Chunk
import zio.openai.model.RunStepDetailsToolCallsCodeObject.CodeInterpreter
import zio.schema.annotation.noDiscriminator
import zio.schema.{CaseSet, Schema}

final case class RunStepDetailsToolCallsCodeObject(
  id: String,
  `type`: RunStepDetailsToolCallsCodeObject.Type,
  codeInterpreter: CodeInterpreter
)

object RunStepDetailsToolCallsCodeObject {
  /**
   * Built by hand with CaseClass3 so that wire names can differ from Scala names. The final lambda
   * rebuilds the object from the decoded fields in declared order: id, type, code_interpreter.
   */
  implicit val schema: Schema[RunStepDetailsToolCallsCodeObject] =
    Schema.CaseClass3[String, RunStepDetailsToolCallsCodeObject.Type, CodeInterpreter, RunStepDetailsToolCallsCodeObject](
      zio.schema.TypeId.parse("zio.openai.model.RunStepDetailsToolCallsCodeObject"),
      Schema.Field(
        "id",
        Schema[String],
        get0 = (obj: RunStepDetailsToolCallsCodeObject) => obj.id,
        set0 = (obj: RunStepDetailsToolCallsCodeObject, v: String) => obj.copy(id = v)
      ),
      Schema.Field(
        "type",
        Schema[RunStepDetailsToolCallsCodeObject.Type],
        get0 = (obj: RunStepDetailsToolCallsCodeObject) => obj.`type`,
        set0 = (obj: RunStepDetailsToolCallsCodeObject, v: RunStepDetailsToolCallsCodeObject.Type) => obj.copy(`type` = v)
      ),
      Schema.Field(
        "code_interpreter",
        Schema[CodeInterpreter],
        get0 = (obj: RunStepDetailsToolCallsCodeObject) => obj.codeInterpreter,
        set0 = (obj: RunStepDetailsToolCallsCodeObject, v: CodeInterpreter) => obj.copy(codeInterpreter = v)
      ),
      (id: String, `type`: RunStepDetailsToolCallsCodeObject.Type, codeInterpreter: CodeInterpreter) =>
        RunStepDetailsToolCallsCodeObject(id, `type`, codeInterpreter)
    )

  sealed trait Type

  object Type {
    /**
     * Decoding accepts only the exact string "code_interpreter". Any other value fails; for
     * example, "function" yields Left("Invalid value: function"). Encoding cannot fail, because
     * Code_interpreter is the only subtype of Type.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "code_interpreter" => Right(Code_interpreter)
        case other              => Left(s"Invalid value: $other")
      },
      {
        case Code_interpreter => Right("code_interpreter")
      }
    )

    /**
     * Writes the tag as the same string the schema uses, for when the tag appears in a URL path
     * segment.
     */
    implicit lazy val urlSegmentEncoder: zio.openai.internal.Encoders.URLSegmentEncoder[Type] =
      zio.openai.internal.Encoders.URLSegmentEncoder.encodeString.contramap {
        case Code_interpreter => "code_interpreter"
      }

    case object Code_interpreter extends Type
  }

  /**
   * outputs may be empty. Each element is either the image wrapper or the logs wrapper defined in
   * OutputsItem.
   */
  final case class CodeInterpreter(input: String, outputs: Chunk[CodeInterpreter.OutputsItem])

  object CodeInterpreter {
    implicit val schema: Schema[CodeInterpreter] =
      Schema.CaseClass2[String, Chunk[OutputsItem], CodeInterpreter](
        zio.schema.TypeId.parse("zio.openai.model.RunStepDetailsToolCallsCodeObject.CodeInterpreter"),
        Schema.Field(
          "input",
          Schema[String],
          get0 = (obj: CodeInterpreter) => obj.input,
          set0 = (obj: CodeInterpreter, v: String) => obj.copy(input = v)
        ),
        Schema.Field(
          "outputs",
          Schema[Chunk[OutputsItem]],
          get0 = (obj: CodeInterpreter) => obj.outputs,
          set0 = (obj: CodeInterpreter, v: Chunk[OutputsItem]) => obj.copy(outputs = v)
        ),
        (input: String, outputs: Chunk[OutputsItem]) => CodeInterpreter(input, outputs)
      )

    sealed trait OutputsItem

    object OutputsItem {
      /**
       * Joins the image case and the logs case into one sum schema. CaseSet.Empty ends the case
       * list, so adding an output kind means inserting another Cons before it.
       */
      private lazy val baseSchema: Schema[OutputsItem] =
        Schema.EnumN(
          zio.schema.TypeId.parse("zio.openai.model.RunStepDetailsToolCallsCodeObject.CodeInterpreter.OutputsItem"),
          RunStepDetailsToolCallsCodeOutputImageObject.schemaCase :+: CaseSet.Cons(
            RunStepDetailsToolCallsCodeOutputLogsObject.schemaCase,
            CaseSet.Empty[OutputsItem]()
          )
        )

      /**
       * With noDiscriminator, an encoded output carries only the wrapped object's own fields, with
       * no extra key naming the case. A decoder therefore has to tell image from logs by the
       * payload itself.
       */
      implicit lazy val schema: Schema[OutputsItem] =
        baseSchema.annotate(new noDiscriminator)

      final case class RunStepDetailsToolCallsCodeOutputLogsObject(value: zio.openai.model.RunStepDetailsToolCallsCodeOutputLogsObject) extends OutputsItem

      object RunStepDetailsToolCallsCodeOutputLogsObject {
        /**
         * The transform wraps the decoded model value and unwraps it for encoding, so this wrapper
         * adds no structure on the wire.
         */
        lazy val schema: Schema[RunStepDetailsToolCallsCodeOutputLogsObject] =
          Schema[zio.openai.model.RunStepDetailsToolCallsCodeOutputLogsObject].transform(
            (value: zio.openai.model.RunStepDetailsToolCallsCodeOutputLogsObject) => RunStepDetailsToolCallsCodeOutputLogsObject(value),
            _.value
          )

        /**
         * The isInstanceOf test selects this case when encoding an OutputsItem. The two casts
         * convert between the sum type and this wrapper, and the case name identifies it inside
         * the enum schema.
         */
        lazy val schemaCase: Schema.Case[OutputsItem, RunStepDetailsToolCallsCodeOutputLogsObject] =
          Schema.Case[OutputsItem, RunStepDetailsToolCallsCodeOutputLogsObject](
            "RunStepDetailsToolCallsCodeOutputLogsObject",
            schema,
            _.asInstanceOf[RunStepDetailsToolCallsCodeOutputLogsObject],
            _.asInstanceOf[OutputsItem],
            _.isInstanceOf[RunStepDetailsToolCallsCodeOutputLogsObject]
          )
      }

      final case class RunStepDetailsToolCallsCodeOutputImageObject(value: zio.openai.model.RunStepDetailsToolCallsCodeOutputImageObject)
          extends OutputsItem

      object RunStepDetailsToolCallsCodeOutputImageObject {
        /**
         * Same pass-through wrapping as the logs case, here around the image output model.
         */
        lazy val schema: Schema[RunStepDetailsToolCallsCodeOutputImageObject] =
          Schema[zio.openai.model.RunStepDetailsToolCallsCodeOutputImageObject].transform(
            (value: zio.openai.model.RunStepDetailsToolCallsCodeOutputImageObject) => RunStepDetailsToolCallsCodeOutputImageObject(value),
            _.value
          )

        /**
         * Registers the image wrapper as an enum case, using the same instance test and casts as
         * the logs case.
         */
        lazy val schemaCase: Schema.Case[OutputsItem, RunStepDetailsToolCallsCodeOutputImageObject] =
          Schema.Case[OutputsItem, RunStepDetailsToolCallsCodeOutputImageObject](
            "RunStepDetailsToolCallsCodeOutputImageObject",
            schema,
            _.asInstanceOf[RunStepDetailsToolCallsCodeOutputImageObject],
            _.asInstanceOf[OutputsItem],
            _.isInstanceOf[RunStepDetailsToolCallsCodeOutputImageObject]
          )
      }
    }
  }
}
