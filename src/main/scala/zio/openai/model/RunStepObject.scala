/*
 * Models one step of a run as a case class whose hand-built zio-schema binds each of its sixteen
 * fields to a wire key, so any codec derived from the schema reads and writes that shape. The
 * companion holds the nested types the schema looks up implicitly. Object, Type and Status are
 * closed string enumerations, each mapping fixed strings to case objects both ways and offering a
 * URL-segment encoder with the same strings. StepDetails is an untagged two-way union over other
 * model types. LastError is a two-field record, and Metadata wraps a free-form JSON object.
 */
package zio.openai.model

import zio.json.ast.Json
import zio.openai.internal.{optionalSchema, jsonObjectSchema, DynamicObject, Encoders}
import zio.prelude.data.Optional
import zio.schema.annotation.noDiscriminator
import zio.schema.{CaseSet, Schema, TypeId}

/**
 * Represents a step in execution of a run.
 *
 * @param id
 *   The identifier of the run step.
 * @param object
 *   The object type, which is always `thread.run.step`.
 * @param createdAt
 *   When the run step was created.
 * @param assistantId
 *   The ID of the assistant associated with the run step.
 * @param threadId
 *   The ID of the thread that was run.
 * @param runId
 *   The ID of the run that this run step is a part of.
 * @param type
 *   The type of run step, which can be either `message_creation` or `tool_calls`.
 * @param status
 *   The status of the run step, which can be either `in_progress`, `cancelled`, `failed`, `completed`, or `expired`.
 * @param stepDetails
 *   The details of the run step.
 * @param lastError
 *   The last error associated with this run step.
 * @param expiredAt
 *   When the run step expired.
 * @param cancelledAt
 *   When the run step was cancelled.
 * @param failedAt
 *   When the run step failed.
 * @param completedAt
 *   When the run step completed.
 * @param usage
 *   Usage statistics related to the run step.
 */
final case class RunStepObject(
  id: String,
  `object`: RunStepObject.Object,
  createdAt: Int,
  assistantId: String,
  threadId: String,
  runId: String,
  `type`: RunStepObject.Type,
  status: RunStepObject.Status,
  stepDetails: RunStepObject.StepDetails,
  lastError: Optional[RunStepObject.LastError],
  expiredAt: Optional[Int],
  cancelledAt: Optional[Int],
  failedAt: Optional[Int],
  completedAt: Optional[Int],
  metadata: Optional[RunStepObject.Metadata],
  usage: RunStepCompletionUsage
)

/**
 * The final constructor function receives values in the same order as the Field list above.
 * Reordering one without the other can go unnoticed by the compiler for the four String fields
 * (id, assistantId, threadId, runId) and the four Optional[Int] timestamps, silently swapping
 * their values. Each set0 rebuilds the whole record with copy, leaving other fields unchanged.
 */
object RunStepObject {

  // Fields are serialized under their snake_case names
  implicit val schema: Schema[RunStepObject] = Schema.CaseClass16[
    String,
    RunStepObject.Object,
    Int,
    String,
    String,
    String,
    RunStepObject.Type,
    RunStepObject.Status,
    RunStepObject.StepDetails,
    Optional[RunStepObject.LastError],
    Optional[Int],
    Optional[Int],
    Optional[Int],
    Optional[Int],
    Optional[RunStepObject.Metadata],
    RunStepCompletionUsage,
    RunStepObject
  ](
    TypeId.parse("zio.openai.model.RunStepObject"),
    Schema.Field[RunStepObject, String](
      "id",
      Schema[String],
      get0 = _.id,
      set0 = (obj, v) => obj.copy(id = v)
    ),
    Schema.Field[RunStepObject, RunStepObject.Object](
      "object",
      Schema[RunStepObject.Object],
      get0 = _.`object`,
      set0 = (obj, v) => obj.copy(`object` = v)
    ),
    Schema.Field[RunStepObject, Int](
      "created_at",
      Schema[Int],
      get0 = _.createdAt,
      set0 = (obj, v) => obj.copy(createdAt = v)
    ),
    Schema.Field[RunStepObject, String](
      "assistant_id",
      Schema[String],
      get0 = _.assistantId,
      set0 = (obj, v) => obj.copy(assistantId = v)
    ),
    Schema.Field[RunStepObject, String](
      "thread_id",
      Schema[String],
      get0 = _.threadId,
      set0 = (obj, v) => obj.copy(threadId = v)
    ),
    Schema.Field[RunStepObject, String](
      "run_id",
      Schema[String],
      get0 = _.runId,
      set0 = (obj, v) => obj.copy(runId = v)
    ),
    Schema.Field[RunStepObject, RunStepObject.Type](
      "type",
      Schema[RunStepObject.Type],
      get0 = _.`type`,
      set0 = (obj, v) => obj.copy(`type` = v)
    ),
    Schema.Field[RunStepObject, RunStepObject.Status](
      "status",
      Schema[RunStepObject.Status],
      get0 = _.status,
      set0 = (obj, v) => obj.copy(status = v)
    ),
    Schema.Field[RunStepObject, RunStepObject.StepDetails](
      "step_details",
      Schema[RunStepObject.StepDetails],
      get0 = _.stepDetails,
      set0 = (obj, v) => obj.copy(stepDetails = v)
    ),
    Schema.Field[RunStepObject, Optional[RunStepObject.LastError]](
      "last_error",
      Schema[Optional[RunStepObject.LastError]],
      get0 = _.lastError,
      set0 = (obj, v) => obj.copy(lastError = v)
    ),
    Schema.Field[RunStepObject, Optional[Int]](
      "expired_at",
      Schema[Optional[Int]],
      get0 = _.expiredAt,
      set0 = (obj, v) => obj.copy(expiredAt = v)
    ),
    Schema.Field[RunStepObject, Optional[Int]](
      "cancelled_at",
      Schema[Optional[Int]],
      get0 = _.cancelledAt,
      set0 = (obj, v) => obj.copy(cancelledAt = v)
    ),
    Schema.Field[RunStepObject, Optional[Int]](
      "failed_at",
      Schema[Optional[Int]],
      get0 = _.failedAt,
      set0 = (obj, v) => obj.copy(failedAt = v)
    ),
    Schema.Field[RunStepObject, Optional[Int]](
      "completed_at",
      Schema[Optional[Int]],
      get0 = _.completedAt,
      set0 = (obj, v) => obj.copy(completedAt = v)
    ),
    Schema.Field[RunStepObject, Optional[RunStepObject.Metadata]](
      "metadata",
      Schema[Optional[RunStepObject.Metadata]],
      get0 = _.metadata,
      set0 = (obj, v) => obj.copy(metadata = v)
    ),
    Schema.Field[RunStepObject, RunStepCompletionUsage](
      "usage",
      Schema[RunStepCompletionUsage],
      get0 = _.usage,
      set0 = (obj, v) => obj.copy(usage = v)
    ),
    (
      id,
      `object`,
      createdAt,
      assistantId,
      threadId,
      runId,
      `type`,
      status,
      stepDetails,
      lastError,
      expiredAt,
      cancelledAt,
      failedAt,
      completedAt,
      metadata,
      usage
    ) =>
      RunStepObject(
        id,
        `object`,
        createdAt,
        assistantId,
        threadId,
        runId,
        `type`,
        status,
        stepDetails,
        lastError,
        expiredAt,
        cancelledAt,
        failedAt,
        completedAt,
        metadata,
        usage
      )
  )

  /**
   * Sealed so the two wrappers below are the only cases the enum schema has to cover when
   * encoding.
   */
  sealed trait StepDetails
  object StepDetails {
    /**
     * The wrapper gives the external model type a subtype of StepDetails. Decoding wraps the inner
     * value and encoding unwraps it through value, so the JSON is exactly the inner object's JSON.
     */
    final case class RunStepDetailsMessageCreationObject(value: zio.openai.model.RunStepDetailsMessageCreationObject)
        extends StepDetails
    object RunStepDetailsMessageCreationObject {
      lazy val schema: Schema[RunStepDetailsMessageCreationObject] = Schema[zio.openai.model.RunStepDetailsMessageCreationObject]
        .transform(RunStepDetailsMessageCreationObject(_), _.value)
      /**
       * When encoding, the enum schema uses the last function to test whether a StepDetails value
       * is this case, then the cast to extract it. The identity function widens the wrapper back
       * to StepDetails after decoding.
       */
      lazy val schemaCase: Schema.Case[StepDetails, RunStepDetailsMessageCreationObject] =
        Schema.Case(
          "RunStepDetailsMessageCreationObject",
          schema,
          _.asInstanceOf[RunStepDetailsMessageCreationObject],
          x => x,
          _.isInstanceOf[RunStepDetailsMessageCreationObject]
        )
    }
    /**
     * Same wrapping pattern as the message-creation case, around the tool-calls model type.
     */
    final case class RunStepDetailsToolCallsObject(value: zio.openai.model.RunStepDetailsToolCallsObject)
        extends StepDetails
    object RunStepDetailsToolCallsObject {
      lazy val schema: Schema[RunStepDetailsToolCallsObject] = Schema[zio.openai.model.RunStepDetailsToolCallsObject]
        .transform(RunStepDetailsToolCallsObject(_), _.value)
      lazy val schemaCase: Schema.Case[StepDetails, RunStepDetailsToolCallsObject] =
        Schema.Case(
          "RunStepDetailsToolCallsObject",
          schema,
          _.asInstanceOf[RunStepDetailsToolCallsObject],
          x => x,
          _.isInstanceOf[RunStepDetailsToolCallsObject]
        )
    }

    /**
     * The case set lists message creation first, then tool calls. The nested schemaCase values are
     * lazy, so building this set does not depend on the order in which the nested objects are
     * initialised.
     */
    private lazy val baseSchema: Schema[StepDetails] =
      Schema.EnumN(
        TypeId.parse("zio.openai.model.RunStepObject.StepDetails"),
        CaseSet
          .Cons(RunStepDetailsMessageCreationObject.schemaCase, CaseSet.Empty[StepDetails]())
          .:+:(RunStepDetailsToolCallsObject.schemaCase)
      )
    /**
     * Without a discriminator, the JSON carries no key naming the case. Which case applies is
     * decided by which wrapped schema accepts the value, so the two inner types must stay
     * distinguishable by their own fields. Only this annotated schema is implicit; the unannotated
     * base stays private.
     */
    implicit lazy val schema: Schema[StepDetails] = baseSchema.annotate(noDiscriminator())
  }

  final case class LastError(code: zio.openai.model.Code, message: String)
  object LastError {
    /**
     * Both keys are required here, so decoding a last_error object fails if either code or message
     * is absent. The whole LastError may still be absent, because the outer field is Optional.
     */
    implicit val schema: Schema[LastError] = Schema.CaseClass2[zio.openai.model.Code, String, LastError](
      TypeId.parse("zio.openai.model.RunStepObject.LastError"),
      Schema.Field[LastError, zio.openai.model.Code](
        "code",
        Schema[zio.openai.model.Code],
        get0 = _.code,
        set0 = (obj, v) => obj.copy(code = v)
      ),
      Schema.Field[LastError, String](
        "message",
        Schema[String],
        get0 = _.message,
        set0 = (obj, v) => obj.copy(message = v)
      ),
      (code, message) => LastError(code, message)
    )
  }

  sealed trait Status
  object Status {
    case object In_progress extends Status
    case object Cancelled   extends Status
    case object Failed      extends Status
    case object Completed   extends Status
    case object Expired     extends Status

    /**
     * Decoding accepts only these exact lowercase strings. Any other text, including a different
     * case such as "Completed", becomes a Left whose message embeds it, for example "Invalid
     * value: pending". Encoding covers every case object, so it cannot fail.
     */
    implicit lazy val schema: Schema[Status] = Schema[String].transformOrFail(
      {
        case "in_progress" => Right(In_progress)
        case "cancelled"   => Right(Cancelled)
        case "failed"      => Right(Failed)
        case "completed"   => Right(Completed)
        case "expired"     => Right(Expired)
        case other         => Left(s"Invalid value: $other")
      },
      {
        case In_progress => Right("in_progress")
        case Cancelled   => Right("cancelled")
        case Failed      => Right("failed")
        case Completed   => Right("completed")
        case Expired     => Right("expired")
      }
    )

    /**
     * These strings duplicate the schema's encode side, so adding or renaming a status means
     * editing both mappings; otherwise query or path values would disagree with the JSON form.
     */
    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Status] =
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case In_progress => "in_progress"
        case Cancelled   => "cancelled"
        case Failed      => "failed"
        case Completed   => "completed"
        case Expired     => "expired"
      }
  }

  sealed trait Type
  object Type {
    case object Message_creation extends Type
    case object Tool_calls       extends Type

    /**
     * Same closed-set decoding as Status: "message_creation" and "tool_calls" are the only inputs
     * that succeed.
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail(
      {
        case "message_creation" => Right(Message_creation)
        case "tool_calls"       => Right(Tool_calls)
        case other              => Left(s"Invalid value: $other")
      },
      {
        case Message_creation => Right("message_creation")
        case Tool_calls       => Right("tool_calls")
      }
    )

    /**
     * Must stay in step with the Type schema strings above for the same reason as the Status
     * encoder.
     */
    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Type] =
      Encoders.URLSegmentEncoder.encodeString.contramap {
        case Message_creation => "message_creation"
        case Tool_calls       => "tool_calls"
      }
  }

  /**
   * A one-value enumeration, so decoding rejects any object string other than "thread.run.step",
   * and a payload of another object kind fails at this field.
   */
  sealed trait Object
  object Object {
    case object `Thread.run.step` extends Object

    implicit lazy val schema: Schema[Object] = Schema[String].transformOrFail(
      {
        case "thread.run.step" => Right(`Thread.run.step`)
        case other             => Left(s"Invalid value: $other")
      },
      {
        case `Thread.run.step` => Right("thread.run.step")
      }
    )

    implicit lazy val urlSegmentEncoder: Encoders.URLSegmentEncoder[Object] =
      // The single pattern is exhaustive because Object has one case.
      Encoders.URLSegmentEncoder.encodeString.contramap { case `Thread.run.step` => "thread.run.step" }
  }

  /**
   * The values map is the whole state; update operations from DynamicObject call updateValues to
   * get a fresh Metadata instead of changing this one.
   */
  final case class Metadata(values: Map[String, Json]) extends DynamicObject[Metadata] {
    /**
     * Positional copy works because values is the only field.
     */
    override protected def updateValues(updated: Map[String, Json]): Metadata = copy(updated)
  }

  object Metadata {
    /**
     * An empty list flattened to a map gives an empty map, so Metadata() holds no keys.
     */
    def apply(): Metadata = Metadata(List().flatten.toMap)

    /**
     * Reuses the shared JSON-object schema and wraps or unwraps its map, so any keys and JSON
     * values pass through without a fixed field list.
     */
    implicit lazy val schema: Schema[Metadata] = jsonObjectSchema.transform(Metadata(_), _.values)
  }
}
