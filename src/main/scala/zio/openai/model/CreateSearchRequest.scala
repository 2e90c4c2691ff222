/*
 * Models the body of a search request as an immutable case class, together with a zio-schema
 * description used to convert it to and from the wire format. Only the query is required; every
 * other field defaults to Optional.Absent. Query and MaxRerank are zio-prelude subtypes of String
 * and Int, so they can still be used wherever their base type is expected. The companion's
 * CaseClass6 schema reads each field through its getter and rebuilds the object through the
 * constructor at its end.
 */
package zio.openai.model

import zio.NonEmptyChunk
import zio.openai.internal.{ nonEmptyChunkSchema, optionalSchema }
import zio.prelude.Assertion._
import zio.prelude._
import zio.prelude.data.Optional
import zio.schema.{ Schema, TypeId }

/**
 * Callers build a request by passing a query and overriding only the optional fields they need; a
 * NonEmptyChunk keeps a supplied document list from being empty.
 */
final case class CreateSearchRequest(
  query: CreateSearchRequest.Query,
  documents: Optional[NonEmptyChunk[String]] = Optional.Absent,
  file: Optional[String] = Optional.Absent,
  maxRerank: Optional[CreateSearchRequest.MaxRerank] = Optional.Absent,
  returnMetadata: Optional[Boolean] = Optional.Absent,
  user: Optional[String] = Optional.Absent
)
object CreateSearchRequest {
  type Query = Query.Type
  object Query extends Subtype[String] {
    override inline def assertion =
      {
        // The upper bound can never fail for a String, so in practice this only requires the query
        // to be non-empty: "" is rejected and "a" passes.
        hasLength(greaterThanOrEqualTo(1) && lessThanOrEqualTo(Int.MaxValue))
      }
    implicit val schema: Schema[Query] =
      // On the wire the query is a plain string; wrap and unwrap convert between that string and
      // the subtype.
      Schema.primitive[String].transform(wrap, unwrap)
  }

  type MaxRerank = MaxRerank.Type
  object MaxRerank extends Subtype[Int] {
    override inline def assertion = {
      // A value of 0 is rejected and 1 passes; the Int.MaxValue bound can never fail.
      greaterThanOrEqualTo(1) && lessThanOrEqualTo(Int.MaxValue)
    }
    implicit val schema: Schema[MaxRerank] =
      Schema.primitive[Int].transform(wrap, unwrap)
  }

  // Field names follow the wire format (snake_case)
  implicit val schema: Schema[CreateSearchRequest] = Schema.CaseClass6(
    TypeId.parse("zio.openai.model.CreateSearchRequest"),
    Schema.Field(
      "query",
      Schema[Query],
      get0 = (obj: CreateSearchRequest) => obj.query,
      set0 = (obj: CreateSearchRequest, v: Query) => obj.copy(query = v)
    ),
    Schema.Field(
      "documents",
      Schema[Optional[NonEmptyChunk[String]]],
      get0 = (obj: CreateSearchRequest) => obj.documents,
      set0 = (obj: CreateSearchRequest, v: Optional[NonEmptyChunk[String]]) => obj.copy(documents = v)
    ),
    Schema.Field(
      "file",
      Schema[Optional[String]],
      get0 = (obj: CreateSearchRequest) => obj.file,
      set0 = (obj: CreateSearchRequest, v: Optional[String]) => obj.copy(file = v)
    ),
    Schema.Field(
      "max_rerank",
      Schema[Optional[MaxRerank]],
      get0 = (obj: CreateSearchRequest) => obj.maxRerank,
      set0 = (obj: CreateSearchRequest, v: Optional[MaxRerank]) => obj.copy(maxRerank = v)
    ),
    Schema.Field(
      "return_metadata",
      Schema[Optional[Boolean]],
      get0 = (obj: CreateSearchRequest) => obj.returnMetadata,
      set0 = (obj: CreateSearchRequest, v: Optional[Boolean]) => obj.copy(returnMetadata = v)
    ),
    Schema.Field(
      "user",
      Schema[Optional[String]],
      get0 = (obj: CreateSearchRequest) => obj.user,
      set0 = (obj: CreateSearchRequest, v: Optional[String]) => obj.copy(user = v)
    ),
    (
      query: Query,
      documents: Optional[NonEmptyChunk[String]],
      file: Optional[String],
      maxRerank: Optional[MaxRerank],
      returnMetadata: Optional[Boolean],
      user: Optional[String]
    ) => new CreateSearchRequest(query, documents, file, maxRerank, returnMetadata, user)
  )
}
